/*
 * Binds the generic provider to the videos table and registers its two URI shapes under its own
 * authority: code 1 for all videos of a gathering and code 2 for one video by _id. getContentUri
 * builds the collection form, and callers append an id for the item form.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Videos per gathering. Code 1 is the collection and code 2 is a single video.
 */
public class VideoProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.VideoProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "videos";
    }
}
