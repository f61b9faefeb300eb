/*
 * Binds the generic provider to the events table and registers its two URI shapes under its own
 * authority: code 1 for all events of a gathering and code 2 for one event by _id. getContentUri
 * builds the collection form, and callers append an id to reach the item form.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Events per gathering. Code 1 is the collection and code 2 is a single event.
 */
public class EventProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.EventProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events";
    }
}
