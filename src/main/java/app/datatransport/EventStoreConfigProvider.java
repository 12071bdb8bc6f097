/*
 * Supplies EventStoreConfig.DEFAULT through the javax.inject Provider interface, throwing
 * NullPointerException if that constant is null; InstanceHolder keeps one shared instance for
 * callers to reuse.
 */
package app.datatransport;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the default {@link EventStoreConfig}.
 */
public final class EventStoreConfigProvider implements Provider {
    @Override
    public Object get() {
        EventStoreConfig eventStoreConfig = EventStoreConfig.DEFAULT;
        Objects.requireNonNull(eventStoreConfig, "Cannot return null from a non-@Nullable @Provides method");
        return eventStoreConfig;
    }

    public static final class InstanceHolder {
        public static final EventStoreConfigProvider INSTANCE = new EventStoreConfigProvider();
    }
}
