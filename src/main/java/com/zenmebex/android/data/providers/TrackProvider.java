/*
 * Content provider for a gathering's tracks table. It matches list and single-row URIs. Its
 * Columns constants name each field with its table, so they stay unambiguous when tracks is joined
 * with other tables.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.TrackProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    public interface Columns extends BaseColumns {
        String TRACK_ID = "tracks.track_id";
        String COLOR = "tracks.color";
        String NAME = "tracks.name";
        String POSITION = "tracks.position";
        /**
         * This hides BaseColumns._ID ("_id") with a table-qualified name, so joins that also carry
         * an _id column do not clash.
         */
        String _ID = "tracks._id";
    }
}
