/*
 * Content provider for a gathering's videos_terms table. Only the list URI is registered. Each
 * change notification is also sent to VideoProvider's URI for the same gathering, so observers of
 * videos see term changes.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class VideoTermProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.VideoTermProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // No single-row pattern is registered, so ".../videos_terms/3" does not match.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos_terms", 1);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos_terms");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int matched, Uri uri) {
        super.notifyChange(matched, uri);
        getContentResolver().notifyChange(VideoProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "videos_terms";
    }
}
