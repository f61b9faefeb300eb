/*
 * Content provider for a gathering's events_videos table. Every query is joined to the videos
 * table on video_id, so results carry each linked video's columns next to the link row.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.eventapp.EventVideoProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", 1);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void prepareQuery(QueryExecution query) {
        super.prepareQuery(query);
        // This runs after super.prepareQuery so the join is added to the query the base class has
        // already set up.
        query.appendJoin("videos", "events_videos.video_id = videos._id");
    }

    @Override
    String getPrimaryTableName() {
        return "events_videos";
    }
}
