package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cast framework's SessionManager (see CastContext): keeps the current session
 * and tells its listeners when one starts. No Cast device can be reached here, so startSession
 * (the library's way to start a session from an intent) connects a session at once.
 */
public class SessionManager {
    private final Context context;
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private Session current;

    SessionManager(Context context) {
        this.context = context;
    }

    public Session getCurrentSession() {
        return current;
    }

    public CastSession getCurrentCastSession() {
        return current instanceof CastSession ? (CastSession) current : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add((SessionManagerListener<Session>) listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class type) {
        listeners.remove(listener);
    }

    public void startSession(Intent intent) {
        CastSession session = new CastSession(context, String.valueOf(System.nanoTime()));
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        current = session;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }
}
