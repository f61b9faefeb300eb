/*
 * Binds the generic provider to the features table and registers its two URI shapes under its own
 * authority: code 1 for all features of a gathering and code 2 for one feature by _id.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Features per gathering. Code 1 is the collection and code 2 is a single feature.
 */
public class FeatureProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.FeatureProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    /**
     * Builds the code 2 form, so gathering 5 and feature 12 give gatherings/5/features/12, which
     * FeatureActivity queries for the label.
     */
    public static Uri getContentUri(long gatheringId, long featureId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), featureId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }
}
