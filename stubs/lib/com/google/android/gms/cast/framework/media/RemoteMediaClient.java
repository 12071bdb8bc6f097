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
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
