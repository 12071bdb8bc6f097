/*
 * Deletes rows from the events table whose timestamp_ms is below cutoffTimestampMs when applied to
 * an SQLiteDatabase, returning the deleted row count.
 */
package app.datatransport;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;

/** Deletes events older than the cutoff timestamp. */
public final class DeleteExpiredEventsFunction implements SQLiteEventStore.DatabaseFunction {

  /**
   * Must be set before apply runs. The comparison is strict, so an event stamped exactly at the
   * cutoff is kept.
   */
  public long cutoffTimestampMs;

  @Override
  public Object apply(Object input) {
    // Any input that is not an SQLiteDatabase fails here with ClassCastException.
    SQLiteDatabase db = (SQLiteDatabase) input;
    Encoding encoding = SQLiteEventStore.ENCODING;
    return db.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoffTimestampMs)});
  }
}
