package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for the Cast framework's CastContext (play-services-cast-framework): the served library
 * needs the Google Play services Cast module on the device, which this build's host (Robolectric)
 * does not have, so getSharedInstance throws there. This keeps the members the app calls: one
 * shared instance per application, with its SessionManager.
 */
public class CastContext {
    private static CastContext shared;

    private final Context context;
    private final SessionManager sessionManager;

    private CastContext(Context context) {
        this.context = context;
        this.sessionManager = new SessionManager(context);
    }

    public static CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (shared == null || shared.context != application) {
            shared = new CastContext(application);
        }
        return shared;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
