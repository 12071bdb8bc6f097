package app.tasks

/** The work of one queued task (TaskManager runs it off the main thread). */
fun interface Action {
    fun run()
}
