/*
 * Content provider for a gathering's meetings_surveys table. It matches list and single-row URIs.
 * Unlike the event survey provider, it sends no extra notification to another provider's URI.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class MeetingSurveyProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.MeetingSurveyProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/meetings_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "meetings_surveys";
    }

}
