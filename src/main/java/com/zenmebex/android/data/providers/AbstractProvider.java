/*
 * Implements ContentProvider reads and writes for one table of a per-gathering database, with
 * subclasses supplying only the UriMatcher and the table name. Every public call matches the URI
 * first, so unknown URIs throw before any work is done. It then reads the gathering id from the
 * path, opens or reuses that gathering's database, and for an item URI ANDs an _id condition onto
 * the caller's selection. Writes announce a change on the request URI only when a row was actually
 * written, and package-private hook methods let subclasses add joins or change how rows are
 * inserted and announced.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenmebex.android.R;
import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Serves one table of each gathering's own database. URIs have the form gatherings/#/table (code
 * 1, the collection) and gatherings/#/table/# (code 2, one row by _id).
 */
public abstract class AbstractProvider extends ContentProvider {
    /** One open database per file, shared by all providers. */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    /**
     * Codes 1 and 2 carry meaning here: getType, addItemCondition and addItemArg treat code 2 as
     * one row addressed by the last path segment and any other code as the collection.
     */
    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        // SQLCipher's native libraries must be loaded before getDatabase opens any file.
        SQLiteDatabase.loadLibs(getContext());
        return true;
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        // The file name comes from the gathering id, so gathering 5 uses gathering_5.db in the
        // app's database directory.
        File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");

        // Holding the lock across the lookup, the open, the schema run and the put means two
        // threads or providers asking for the same file never open it twice or run the schema
        // twice.
        synchronized (DATABASES) {
            SQLiteDatabase database = DATABASES.get(file.getPath());

            if (database == null) {
                // No key is kept in these files, so the database is opened with an empty one.
                database = SQLiteDatabase.openOrCreateDatabase(file, "", null);

                // The schema runs on the first open of each file in this process, including files
                // that already exist, so its statements must succeed against tables that are
                // already there; splitting on every semicolon also means no single statement may
                // contain one.
                try (Scanner schema = new Scanner(getContext().getResources().openRawResource(R.raw.schema), "UTF-8")) {
                    schema.useDelimiter(";");

                    while (schema.hasNext()) {
                        // Trimming drops the newlines between statements, and the empty check
                        // skips whatever follows the last semicolon.
                        String statement = schema.next().trim();

                        if (!statement.isEmpty()) {
                            database.execSQL(statement);
                        }
                    }
                }

                // The entry is stored only after every schema statement ran without throwing, so a
                // failed schema leaves the map empty for that file.
                DATABASES.put(file.getPath(), database);
            }

            return database;
        }
    }

    long getGatheringId(Uri uri) {
        // Segment 0 is gatherings and segment 1 the id, so gatherings/5/features/12 gives 5; each
        // public caller has already run match, whose # patterns accept only digits there.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    @Override
    public String getType(Uri uri) {
        // For a features item URI this gives vnd.android.cursor.item/vnd.com.zenmebex.features;
        // the collection gets the dir type instead.
        String kind = match(uri) == 2 ? ContentResolver.CURSOR_ITEM_BASE_TYPE : ContentResolver.CURSOR_DIR_BASE_TYPE;
        return kind + "/vnd.com.zenmebex." + getPrimaryTableName();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matched = match(uri);
        // For code 2 the selection becomes "(selection) AND table._id = ?" and the row id is
        // appended after the caller's own arguments, so each placeholder still meets its value in
        // order.
        QueryExecution query = new QueryExecution(getDatabase(getGatheringId(uri)), getPrimaryTableName(), projection,
                addItemCondition(matched, selection), addItemArg(matched, uri, selectionArgs), sortOrder);
        // Runs after the WHERE parts are fixed and before the SQL is built, so an override can add
        // joins; the table-qualified _id condition stays unambiguous once other tables are joined.
        prepareQuery(query);

        Cursor cursor = query.execute();
        // Registering the request URI lets loaders and observers re-query when notifyChange is
        // later sent for it.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    void prepareQuery(QueryExecution query) {
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matched = match(uri);
        long rowId = insert(matched, uri, values);

        // SQLite's insert returns -1 on failure, so only a positive row id counts; on failure no
        // change is announced and null is returned.
        if (rowId > 0) {
            return notifyInserted(matched, uri, rowId);
        } else {
            return null;
        }
    }

    long insert(int matched, Uri uri, ContentValues values) {
        return getDatabase(getGatheringId(uri)).insert(getPrimaryTableName(), null, values);
    }

    long replace(int matched, Uri uri, ContentValues values) {
        return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
    }

    /**
     * Returns the request URI with the new id appended, so inserting row 9 into
     * gatherings/5/events gives gatherings/5/events/9.
     */
    Uri notifyInserted(int matched, Uri uri, long rowId) {
        notifyChange(matched, uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int matched = match(uri);
        return changed(matched, uri, bulkInsert(matched, uri, values));
    }

    /**
     * Counts only rows whose insert returned a positive id, so failed rows are skipped rather than
     * fatal; rows run one at a time, and because the hook insert sends no notice, the public
     * bulkInsert sends a single notice for the whole batch, none for an empty array.
     */
    int bulkInsert(int matched, Uri uri, ContentValues[] values) {
        int count = 0;

        for (ContentValues cv : values) {
            if (insert(matched, uri, cv) > 0) {
                count++;
            }
        }

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int matched = match(uri);
        // For code 2 only the addressed row is touched, and it must also meet any caller
        // selection; if no row changed, no notice is sent.
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                addItemCondition(matched, selection), addItemArg(matched, uri, selectionArgs));
        return changed(matched, uri, count);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int matched = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                addItemCondition(matched, selection), addItemArg(matched, uri, selectionArgs));
        return changed(matched, uri, count);
    }

    void notifyChange(int matched, Uri uri) {
        // A null observer means no registered observer is left out as the sender of this change.
        getContentResolver().notifyChange(uri, null);
    }

    /** Likes whose dirty_at is set still wait to be sent, so they are kept. */
    String addDirtyAtCondition(String selection) {
        // A selection of "kind = ?" becomes "(kind = ?) AND dirty_at IS NULL"; an empty one
        // becomes the condition alone.
        return addCondition(selection, "dirty_at IS NULL");
    }

    private int match(Uri uri) {
        int matched = getUriMatcher().match(uri);

        if (matched == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return matched;
    }

    private int changed(int matched, Uri uri, int count) {
        if (count > 0) {
            notifyChange(matched, uri);
        }

        return count;
    }

    private String addItemCondition(int matched, String selection) {
        return matched == 2 ? addCondition(selection, getPrimaryTableName() + "._id = ?") : selection;
    }

    private String[] addItemArg(int matched, Uri uri, String[] selectionArgs) {
        if (matched != 2) {
            return selectionArgs;
        }

        // The caller's array is copied, not changed: arguments {"12"} on item 7 give {"12", "7"},
        // and null gives {"7"}.
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = uri.getLastPathSegment();
        return args;
    }

    private static String addCondition(String selection, String condition) {
        // The parentheses keep an OR in the caller's text from escaping the AND, so "a OR b"
        // becomes "(a OR b) AND features._id = ?".
        return TextUtils.isEmpty(selection) ? condition : "(" + selection + ") AND " + condition;
    }
}
