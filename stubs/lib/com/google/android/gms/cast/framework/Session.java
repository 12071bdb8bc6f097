package com.google.android.gms.cast.framework;

import android.content.Context;

/** Stand-in for the Cast framework's Session (see CastContext): a started session is connected. */
public abstract class Session {
    private final String sessionId;

    protected Session(Context context, String category, String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return true;
    }
}
