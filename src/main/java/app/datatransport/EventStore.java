package app.datatransport;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/** Stores persisted events. */
public interface EventStore extends Closeable {
  /** Persists an {@link EventInternal} for the given {@link TransportContext}. */
  PersistedEvent persist(TransportContext transportContext, EventInternal eventInternal);

  /** Returns the stored {@link TransportContext}s. */
  Iterable<TransportContext> loadTransportContexts();

  /** Loads the stored events for the given {@code transportContext}. */
  Iterable<PersistedEvent> loadEvents(TransportContext transportContext);

  /** Records successful sending of persisted events. */
  void recordSuccess(Iterable<PersistedEvent> persistedEvents);

  /** Records failed send attempts. */
  void recordFailure(Iterable<PersistedEvent> persistedEvents);

  /** Returns whether events remain for the given {@link TransportContext}. */
  boolean hasPendingEvents(TransportContext transportContext);

  /** Returns the next call time for the given {@link TransportContext}. */
  long getNextCallTime(TransportContext transportContext);

  /**
   * Stores the value that getNextCallTime later returns for this context.
   */
  void setNextCallTime(TransportContext transportContext, long millis);

  /** Cleans up stored data that is no longer needed. */
  int cleanUp();
}
