/*
 * Robolectric tests for the content providers, run through the application's ContentResolver
 * against gathering 5's database, with gathering 6 used as a separate one. Helpers build
 * ContentValues from name-value pairs, read every column of a query as strings, and count change
 * notices on a URI. The tests cover item URIs and isolation between gatherings, link tables that
 * announce changes on the URI of the entity they belong to, joined and qualified-column queries,
 * and the replace, bulk-insert and dirty-row rules of the like and object providers.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Each non-null value goes in as a string, so the column's SQLite affinity decides how
            // it is stored; null stays a real NULL.
            values.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    /** Each row's columns, read as strings. */
    private List<List<String>> rows(Uri uri, String[] projection, String selection) {
        List<List<String>> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, projection, selection, null, null)) {
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                // getString gives the text form of each value and null for SQL NULL, so rows
                // compare directly with lists built by row.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<String> row(String... columns) {
        return Arrays.asList(columns);
    }

    /** Counts the changes announced on a URI. */
    private int[] observe(Uri uri) {
        // A one-element array serves as the counter because the anonymous observer can only
        // capture effectively final locals.
        int[] changes = {0};
        // A null Handler makes onChange run directly instead of being posted to a looper.
        resolver.registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        return changes;
    }

    @Test
    public void pagesAreStoredPerGathering() {
        Uri page = resolver.insert(PageProvider.getContentUri(5), values("feature_id", 12, "body", "<p>a</p>"));
        resolver.insert(PageProvider.getContentUri(5), values("feature_id", 13, "body", "<p>b</p>"));

        // The returned item URI must equal the collection URI plus the new id, as notifyInserted
        // builds it.
        assertEquals(PageProvider.getContentUri(5, ContentUris.parseId(page)), page);
        assertEquals(2, rows(PageProvider.getContentUri(5), null, null).size());
        assertEquals(List.of(row("<p>a</p>")), rows(page, new String[] {"body"}, null));
        // Gathering 6 has its own database file, so it sees none of gathering 5's pages.
        assertEquals(0, rows(PageProvider.getContentUri(6), null, null).size());

        assertEquals(1, resolver.update(page, values("body", "<p>c</p>"), null, null));
        // The caller's selection is ANDed with the item's _id condition, so both must hold for the
        // row to come back.
        assertEquals(List.of(row("<p>c</p>")), rows(page, new String[] {"body"}, "feature_id = 12"));
        // This row has feature_id 12, so together with its _id the selection matches nothing and 0
        // rows are deleted.
        assertEquals(0, resolver.delete(page, "feature_id = 13", null));
        assertEquals(1, resolver.delete(page, null, null));
        // Only the feature 13 page is left, and its integer reads back as the string 13.
        assertEquals(List.of(row("13")), rows(PageProvider.getContentUri(5), new String[] {"feature_id"}, null));

        // The trailing x fits neither URI pattern, so the query is expected to throw.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.withAppendedPath(PageProvider.getContentUri(5), "x"), null, null, null, null));
    }

    @Test
    public void eventLinksAnnounceChangesOnEvents() {
        int[] events = observe(EventProvider.getContentUri(5));
        int[] otherEvents = observe(EventProvider.getContentUri(6));

        resolver.insert(EventSurveyProvider.getContentUri(5), values("event_id", 1, "survey_id", 2));
        resolver.delete(EventSurveyProvider.getContentUri(5), null, null);
        resolver.insert(EventTrackProvider.getContentUri(5), values("event_id", 1, "track_id", 3));

        // Two inserts and one delete on gathering 5's link tables are expected to give three
        // notices on its events URI and none on gathering 6's.
        assertEquals(3, events[0]);
        assertEquals(0, otherEvents[0]);
        // The event-track provider is expected to reject an item URI.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(ContentUris.withAppendedId(EventTrackProvider.getContentUri(5), 1), null, null, null, null));
    }

    @Test
    public void eventVideosCarryTheirVideo() {
        resolver.insert(VideoProvider.getContentUri(5), values("_id", 7));
        resolver.insert(EventVideoProvider.getContentUri(5), values("event_id", 1, "video_id", 7));
        resolver.insert(EventVideoProvider.getContentUri(5), values("event_id", 2, "video_id", 8));

        // Only the link whose video 7 exists comes back, so the query is expected to join videos;
        // the columns are named with their tables because two tables are in the query.
        assertEquals(List.of(row("1", "7")),
                rows(EventVideoProvider.getContentUri(5), new String[] {"events_videos.event_id", "videos._id"}, null));
    }

    @Test
    public void videoTermsAnnounceChangesOnVideos() {
        int[] videos = observe(VideoProvider.getContentUri(5));

        resolver.insert(VideoTermProvider.getContentUri(5), values("video_id", 7, "term_id", 4));

        // A single term link is expected to give exactly one notice on the videos URI.
        assertEquals(1, videos[0]);
    }

    @Test
    public void meetingSurveysEventsAndVideosAreStored() {
        resolver.insert(MeetingSurveyProvider.getContentUri(5), values("meeting_id", 1, "survey_id", 2));
        resolver.insert(EventProvider.getContentUri(5), values("_id", 3));
        resolver.insert(VideoProvider.getContentUri(5), values("_id", 4));

        assertEquals(List.of(row("1", "2")),
                rows(MeetingSurveyProvider.getContentUri(5), new String[] {"meeting_id", "survey_id"}, null));
        assertEquals(List.of(row("3")), rows(EventProvider.getContentUri(5), null, null));
        assertEquals(List.of(row("4")), rows(VideoProvider.getContentUri(5), null, null));
    }

    @Test
    public void tracksAreQueriedWithQualifiedColumns() {
        resolver.insert(TrackProvider.getContentUri(5), values("track_id", 9, "color", "#f00", "name", "Main", "position", 1));

        String[] projection = {TrackProvider.Columns._ID, TrackProvider.Columns.TRACK_ID, TrackProvider.Columns.COLOR,
                TrackProvider.Columns.NAME, TrackProvider.Columns.POSITION};
        // _id reads back as 1, the first rowid SQLite assigns when none is given.
        assertEquals(List.of(row("1", "9", "#f00", "Main", "1")), rows(TrackProvider.getContentUri(5), projection, null));
    }

    @Test
    public void likesReplaceAndKeepDirtyRowsOnDelete() {
        Uri likes = LikeProvider.getContentUri(5);
        resolver.insert(likes, values("entity_id", 1, "kind", "event", "removed_at", 100));
        resolver.insert(likes, values("entity_id", 1, "kind", "event"));
        resolver.insert(likes, values("entity_id", 2, "kind", "event", "dirty_at", 200));

        // Three inserts leave two rows: the second like for entity 1 replaced the first, so its
        // removed_at of 100 is gone.
        assertEquals(List.of(row("1", null), row("2", null)), rows(likes, new String[] {"entity_id", "removed_at"}, null));
        // Inserting on an item URI is expected to be refused.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(LikeProvider.getContentUri(5, 1), values("entity_id", 3)));

        // Only entity 1's row goes, since entity 2 has dirty_at set, matching the rule in
        // AbstractProvider.addDirtyAtCondition.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(List.of(row("2")), rows(likes, new String[] {"entity_id"}, null));
    }

    @Test
    public void socialObjectsReplaceBulkInsertAndShowLikes() {
        Uri objects = SocialObjectProvider.getContentUri(5);
        resolver.insert(objects, values("_id", 1, "kind", "event"));
        resolver.insert(objects, values("_id", 1, "kind", "video"));
        // Both new objects insert, so bulkInsert returns 2; a bulk insert on an item URI is
        // expected to throw.
        assertEquals(2, resolver.bulkInsert(objects, new ContentValues[] {values("_id", 2, "kind", "event"), values("_id", 3, "kind", "event")}));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.bulkInsert(SocialObjectProvider.getContentUri(5, 4), new ContentValues[] {values("_id", 4)}));

        resolver.insert(LikeProvider.getContentUri(5), values("entity_id", 2, "kind", "event"));
        resolver.insert(LikeProvider.getContentUri(5), values("entity_id", 3, "kind", "event", "removed_at", 100));
        resolver.insert(LikeProvider.getContentUri(5), values("entity_id", 1, "kind", "event"));

        // Object 2 has a live like, so liked holds its id; object 3's like has removed_at set, and
        // object 1 was replaced as a video, so its event like does not count, and both give null.
        assertEquals(List.of(row("1", "video", null), row("2", "event", "2"), row("3", "event", null)),
                rows(objects, new String[] {"_id", "kind", SocialObjectProvider.Columns.LIKED}, null));
    }

    @Test
    public void mediaObjectsReplaceAndBulkInsert() {
        Uri objects = MediaObjectProvider.getContentUri(5);
        resolver.insert(objects, values("_id", 1));

        // A second insert of _id 1 still returns its item URI, so the row is replaced rather than
        // refused.
        assertEquals(MediaObjectProvider.getContentUri(5, 1), resolver.insert(objects, values("_id", 1)));
        // Both rows count, although _id 1 already exists, and the table still ends with just rows
        // 1 and 2.
        assertEquals(2, resolver.bulkInsert(objects, new ContentValues[] {values("_id", 1), values("_id", 2)}));
        assertEquals(List.of(row("1"), row("2")), rows(objects, null, null));
    }
}
