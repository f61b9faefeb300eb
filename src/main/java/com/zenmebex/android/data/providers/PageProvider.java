/*
 * Content provider for a gathering's pages table. It matches the list URI and the single-row URI,
 * and getContentUri builds either form.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Page bodies are read from here by the page screen, filtered on feature_id.
 */
public class PageProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.PageProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/pages");
    }

    public static Uri getContentUri(long gatheringId, long pageId) {
        // For gathering 3 and page 9 this yields ".../gatherings/3/pages/9".
        return ContentUris.withAppendedId(getContentUri(gatheringId), pageId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "pages";
    }
}
