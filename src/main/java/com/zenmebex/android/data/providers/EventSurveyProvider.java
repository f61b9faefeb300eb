/*
 * Content provider for a gathering's events_surveys table. It matches the list URI (code 1) and
 * the single-row URI (code 2). Its notifyChange also notifies observers of EventProvider's URI for
 * the same gathering, so anything watching events hears about survey changes.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class EventSurveyProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.EventSurveyProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_surveys");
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
        return "events_surveys";
    }

}
