package app.datatransport;

import com.google.android.datatransport.Encoding;

/** What the event store's database functions share: the payload encoding and the function type. */
final class SQLiteEventStore {
  static final Encoding ENCODING = Encoding.of("proto");

  /** A step run against the event store's database. */
  interface DatabaseFunction {
    Object apply(Object input);
  }
}
