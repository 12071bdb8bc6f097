package app.callbacks

/** The result of a confirmed removal: whether the stream is still in the list. */
interface ResultCallback {
    fun onResult(inList: Boolean)
}
