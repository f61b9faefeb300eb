/*
 * Content provider for a gathering's media_objects table. Single inserts and bulk inserts both use
 * REPLACE, so re-sending an object with an existing key overwrites it. A bulk insert writes all
 * rows in one transaction through a reusable InsertHelper.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.MediaObjectProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long objectId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), objectId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matched = getUriMatcher().match(uri);
        // The base replace returns a row id. Zero or a negative value, such as -1 on error, makes
        // insert return null without any notification.
        long rowId = replace(matched, uri, values);

        if (rowId > 0) {
            return notifyInserted(matched, uri, rowId);
        } else {
            return null;
        }
    }

    @Override
    int bulkInsert(int matched, Uri uri, ContentValues[] values) {
        if (matched != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }

        SQLiteDatabase database = getDatabase(getGatheringId(uri));
        // InsertHelper prepares the statement for the table once and reuses it for every row in
        // the loop.
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());

        // With a single transaction the rows commit together. An exception skips
        // setTransactionSuccessful, so endTransaction rolls back every row.
        database.beginTransaction();

        try {
            for (ContentValues cv : values) {
                helper.replace(cv);
            }

            database.setTransactionSuccessful();

            // This is the number of rows submitted, not rows written. helper.replace returns -1 on
            // a failed row and the loop keeps going. An empty array commits nothing and returns 0.
            return values.length;
        } finally {
            // The transaction ends before the helper is closed, and both happen on success and on
            // exception.
            database.endTransaction();
            helper.close();
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
