/*
 * Content provider for a gathering's likes table. It accepts the list URI and the single-row URI.
 * Inserts are written with SQLite REPLACE, so a row that conflicts on a unique key overwrites the
 * old one instead of failing. Deletes have their selection passed through addDirtyAtCondition
 * before reaching the base delete.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.LikeProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long objectId) {
        // For gathering 2 and object 40 this yields ".../gatherings/2/likes/40".
        return ContentUris.withAppendedId(getContentUri(gatheringId), objectId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int matched, Uri uri, ContentValues values) {
        // Only the list URI (code 1) accepts inserts. A single-row URI such as ".../likes/40"
        // throws.
        if (matched != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }

        // SQLiteDatabase.replace returns the new row id, or -1 on error.
        return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, addDirtyAtCondition(selection), selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
