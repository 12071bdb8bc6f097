package app.errors;

/** Listener told of an error (ActionCallback.deliverError). */
public interface ErrorCallback {
    void onError(Exception e);
}
