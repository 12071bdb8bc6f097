/*
 * Supplies a constant string through the javax.inject Provider interface; InstanceHolder keeps one
 * shared instance for reuse.
 */
package app.datatransport;

import javax.inject.Provider;

/**
 * Provides the events name.
 */
public final class EventsNameProvider implements Provider {
    @Override
    public Object get() {
        return "com.google.android.datatransport.events";
    }

    public static final class InstanceHolder {
        public static final EventsNameProvider INSTANCE = new EventsNameProvider();
    }
}
