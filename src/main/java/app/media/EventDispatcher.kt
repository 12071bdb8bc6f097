package app.media

/** Hands media events to listeners; an Entry holds what the event is about (TaskRunnable 3). */
class EventDispatcher {
    fun deliver(target: Any?, listener: MediaEvents.Listener) = listener.onEvent(target)

    class Entry(@JvmField val target: Any?)
}
