package app.datatransport;

/** Limits of the event store. */
abstract class EventStoreConfig {
  /**
   * The arguments come to 10 MiB, 200, 10000, seven days in milliseconds and 80 KiB.
   */
  static final EventStoreConfig DEFAULT =
      new EventStoreConfigValue(10 * 1024 * 1024L, 200, 10000, 7 * 24 * 60 * 60 * 1000L, 80 * 1024);

  abstract long getMaxStorageSizeInBytes();

  abstract int getLoadBatchSize();

  abstract int getCriticalSectionEnterTimeoutMs();

  abstract long getEventCleanUpAge();

  abstract int getMaxBlobByteSizePerRow();
}
