package app.datatransport;

import com.google.auto.value.AutoValue;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * A {@code PersistedEvent} consists of a {@link TransportContext} paired with an {@link
 * EventInternal} that was persisted in an {@link EventStore}.
 */
@AutoValue
public abstract class PersistedEvent {

    /** The row id of the event. */
    public abstract long getRowId();

    /**
     * The transport context this event was stored under.
     */
    public abstract TransportContext getContext();

    public abstract EventInternal getEvent();
}
