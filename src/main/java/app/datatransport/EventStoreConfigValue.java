/*
 * Immutable value holding five event store limits and timings, each returned unchanged by its
 * getter. Equality compares with any EventStoreConfig through its getters, and hashCode mixes the
 * same five fields, so equal configs hash alike.
 */
package app.datatransport;

/**
 * Value implementation of {@link EventStoreConfig}.
 */
public final class EventStoreConfigValue extends EventStoreConfig {
  public final long maxStorageSizeInBytes;
  public final int loadBatchSize;
  public final int criticalSectionEnterTimeoutMs;
  public final long eventCleanUpAge;
  public final int maxBlobByteSizePerRow;

  /**
   * Stores each argument as given, with no range or sign checks.
   */
  EventStoreConfigValue(
      long maxStorageSizeInBytes,
      int loadBatchSize,
      int criticalSectionEnterTimeoutMs,
      long eventCleanUpAge,
      int maxBlobByteSizePerRow) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAge = eventCleanUpAge;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }

  @Override
  public long getMaxStorageSizeInBytes() {
    return maxStorageSizeInBytes;
  }

  @Override
  public int getLoadBatchSize() {
    return loadBatchSize;
  }

  @Override
  public int getCriticalSectionEnterTimeoutMs() {
    return criticalSectionEnterTimeoutMs;
  }

  @Override
  public long getEventCleanUpAge() {
    return eventCleanUpAge;
  }

  @Override
  public int getMaxBlobByteSizePerRow() {
    return maxBlobByteSizePerRow;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any EventStoreConfig, not just this class, and reads the other side through getters,
    // so another implementation with the same five values counts as equal.
    if (o instanceof EventStoreConfig) {
      EventStoreConfig that = (EventStoreConfig) o;
      return (this.maxStorageSizeInBytes == that.getMaxStorageSizeInBytes())
          && (this.loadBatchSize == that.getLoadBatchSize())
          && (this.criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs())
          && (this.eventCleanUpAge == that.getEventCleanUpAge())
          && (this.maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field, so field order changes the
    // result.
    int h$ = 1;
    h$ *= 1000003;
    // A long is folded to 32 bits by XORing its high and low halves. For 1L << 32 the shift gives
    // 1, the XOR gives (1L << 32) | 1, and the int cast keeps 1.
    h$ ^= (int) ((maxStorageSizeInBytes >>> 32) ^ maxStorageSizeInBytes);
    h$ *= 1000003;
    h$ ^= loadBatchSize;
    h$ *= 1000003;
    h$ ^= criticalSectionEnterTimeoutMs;
    h$ *= 1000003;
    h$ ^= (int) ((eventCleanUpAge >>> 32) ^ eventCleanUpAge);
    h$ *= 1000003;
    h$ ^= maxBlobByteSizePerRow;
    return h$;
  }

  @Override
  public String toString() {
    // The label reads EventStoreConfig rather than this class's name, and the fields appear in
    // constructor order.
    return "EventStoreConfig{"
        + "maxStorageSizeInBytes=" + maxStorageSizeInBytes + ", "
        + "loadBatchSize=" + loadBatchSize + ", "
        + "criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs + ", "
        + "eventCleanUpAge=" + eventCleanUpAge + ", "
        + "maxBlobByteSizePerRow=" + maxBlobByteSizePerRow
        + "}";
  }

}
