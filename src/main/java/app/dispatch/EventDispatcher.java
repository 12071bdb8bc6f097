package app.dispatch;

/** Sends events to listeners; ResultListener is one event (ActionCallback sends an error to an ErrorCallback). */
public final class EventDispatcher {

    /** An event delivered to one listener. */
    public interface ResultListener {
        void deliverError(Object listener);
    }
}
