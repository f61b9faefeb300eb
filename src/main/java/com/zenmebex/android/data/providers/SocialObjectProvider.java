/*
 * Content provider for a gathering's social_objects table. Single inserts and bulk inserts use
 * REPLACE, so rows with an existing key are overwritten. A bulk insert runs in one transaction and
 * returns the submitted count. Columns supplies projection expressions that report whether each
 * object has a current like.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.SocialObjectProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        // A row id of zero or less from the base replace yields null and sends no notification.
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
        // The helper prepares the REPLACE statement once for all rows.
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());

        // All rows commit together. An exception before setTransactionSuccessful rolls back the
        // whole batch.
        database.beginTransaction();

        try {
            for (ContentValues cv : values) {
                helper.replace(cv);
            }

            database.setTransactionSuccessful();

            // This counts rows submitted, including any for which helper.replace returned -1. An
            // empty array returns 0.
            return values.length;
        } finally {
            database.endTransaction();
            helper.close();
        }
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }

    public interface Columns extends BaseColumns {
        /**
         * A correlated subquery that yields the entity_id of a like that is not removed and
         * matches both the object's _id and its kind. It yields NULL when there is none. It only
         * works in a query that reads from social_objects.
         */
        String LIKED = "(SELECT entity_id FROM likes"
                + " WHERE likes.removed_at IS NULL"
                + " AND likes.entity_id = social_objects._id "
                + "AND "
                + "likes.kind = social_objects.kind"
                + " LIMIT 1) AS liked";

        /**
         * This fills the same "liked" column with a constant 0 when like lookups are not wanted,
         * so cursor readers see one shape either way.
         */
        String NOT_LIKED = "0 AS liked";
    }
}
