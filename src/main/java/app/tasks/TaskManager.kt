package app.tasks

import android.os.Handler
import app.events.EventRunnable

/**
 * Queued actions, each run as a task on its own thread; the end is posted back (EventRunnable 8).
 * Task states: 0 queued, 1 started, 2 completed, 3 canceled, 4 failed, 6 canceling, 7 stopping.
 */
class TaskManager(private val handler: Handler, private val store: (List<Action>) -> Unit) {
    @JvmField
    val tasks = ArrayList<Task>()
    @JvmField
    var nextTaskId = 0
    @JvmField
    var initialized = false
    @JvmField
    val listeners = ArrayList<Listener>()

    interface Listener {
        fun onInitialized(manager: TaskManager)
    }

    /** Hands the queued actions to the store. */
    fun saveTasks() = store(tasks.map { it.action })

    /** Drops the tasks that have ended. */
    fun updateState() {
        tasks.removeAll { it.state in 2..4 }
    }

    fun startTask(task: Task) {
        if (!task.tryTransition(0, 1)) return
        Thread {
            val error = runCatching { task.action.run() }.exceptionOrNull()
            handler.post(EventRunnable(task, error, 8))
        }.start()
    }

    class Task(@JvmField val id: Int, @JvmField val manager: TaskManager, @JvmField val action: Action, @JvmField val minRetryCount: Int, @JvmField var error: Throwable?) {
        @JvmField
        var state = 0

        fun tryTransition(from: Int, to: Int): Boolean = tryComplete(from, to, null)

        /** Moves from state from to to, keeping the error; false when the task is in another state. */
        fun tryComplete(from: Int, to: Int, error: Throwable?): Boolean {
            if (state != from) return false
            state = to
            this.error = error
            return true
        }
    }
}
