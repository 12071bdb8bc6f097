package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;

/**
 * Stand-in for the Cast framework's RemoteMediaClient (see CastContext): keeps the media that the
 * app loads on the session, as the receiver would play it.
 */
public class RemoteMediaClient {
    private MediaInfo mediaInfo;

    public void load(MediaLoadRequestData request) {
        mediaInfo = request.getMediaInfo();
        for (Callback callback : callbacks) {
            callback.onStatusUpdated();
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    private final java.util.List<Callback> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told when the remote player's status changes (after a load). */
    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }
}
