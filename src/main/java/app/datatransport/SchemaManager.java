package app.datatransport;

import java.util.Collections;
import java.util.List;

/** Schema of the event store's database; this copy holds none of its migration steps. */
final class SchemaManager {
  static final List<Migration> MIGRATIONS = Collections.emptyList();

  /** One step of the schema's upgrade. */
  interface Migration {
  }
}
