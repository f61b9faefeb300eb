package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stand-in for SQLCipher's DatabaseUtils, whose native libraries do not load on the JVM. The
 * InsertHelper hands each row on to the stand-in SQLiteDatabase, which writes it through
 * android.database.sqlite; the key is not applied.
 */
public class DatabaseUtils {
    public static class InsertHelper {
        private final SQLiteDatabase database;
        private final String table;

        public InsertHelper(SQLiteDatabase database, String table) {
            this.database = database;
            this.table = table;
        }

        /** Returns the row id, or -1 on error, as the real helper does. */
        public long replace(ContentValues values) {
            return database.replace(table, null, values);
        }

        /** The stand-in holds no compiled statement, so there is nothing to release. */
        public void close() {
        }
    }
}
