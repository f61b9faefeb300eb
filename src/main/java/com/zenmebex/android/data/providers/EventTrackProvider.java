/*
 * Content provider for a gathering's events_tracks table. Only the list URI is registered. Every
 * change notification is also sent to EventProvider's URI for the same gathering, so observers of
 * events see track changes.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class EventTrackProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.EventTrackProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // No single-row pattern is registered, so a URI such as ".../events_tracks/4" matches as
        // UriMatcher.NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_tracks", 1);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int matched, Uri uri) {
        super.notifyChange(matched, uri);
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_tracks";
    }
}
