/*
 * Returns the constant 4, boxed as an Integer, as the schema version through the Provider
 * interface; InstanceHolder keeps one shared instance.
 */
package app.datatransport;

import java.util.List;

import javax.inject.Provider;

/**
 * Provides the database schema version.
 */
public final class SchemaVersionProvider implements Provider {
    @Override
    public Object get() {
        List<SchemaManager.Migration> migrations = SchemaManager.MIGRATIONS;
        return 4 ;
    }

    public static final class InstanceHolder {
        public static final SchemaVersionProvider INSTANCE = new SchemaVersionProvider();
    }
}
