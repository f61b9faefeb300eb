/*
 * Robolectric tests of the page screen for one feature. Each test marks gathering 5 as active,
 * inserts feature 12 labelled Venue, adds pages and starts the activity with feature_id 12 in its
 * intent. The tests check that the title comes from the feature label, that only one matching
 * page's HTML is loaded into the page_body WebView, that exactly one view is logged under the
 * Tracking tag, and that the title survives recreation.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    @Before
    public void setUp() {
        // FeatureActivity.onCreate reads this key to pick gathering 5's database, so it must be
        // set before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(Gathering.ACTIVE_GATHERING_ID, 5).commit();
        ContentValues feature = new ContentValues();
        // The fixed _id of 12 ties this feature to the feature_id extra that start puts in the
        // intent.
        feature.put("_id", 12);
        feature.put("label", "Venue");
        RuntimeEnvironment.getApplication().getContentResolver().insert(FeatureProvider.getContentUri(5), feature);
    }

    private void insertPage(long featureId, String body) {
        ContentValues page = new ContentValues();
        page.put("feature_id", featureId);
        page.put("body", body);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PageProvider.getContentUri(5), page);
    }

    private ActivityController<PageActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("feature_id", 12L);
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        // Runs the tasks still queued on the main looper, so work posted during setup has finished
        // before the assertions look at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static List<ShadowLog.LogItem> trackedViews() {
        // FeatureActivity.trackView logs under this tag, so each entry is one tracked view.
        return ShadowLog.getLogsForTag("Tracking");
    }

    @Test
    public void showsFirstPageOfFeatureAndTracksView() {
        insertPage(12, "<h1>Hall B</h1>");
        insertPage(12, "<h1>Hall C</h1>");
        // The feature 13 page must never show, and of the two feature 12 pages the first one
        // inserted is expected.
        insertPage(13, "<h1>Other</h1>");

        PageActivity activity = start().get();

        assertEquals("Venue", activity.getTitle().toString());
        WebView body = activity.findViewById(R.id.page_body);
        assertEquals("<h1>Hall B</h1>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertEquals(1, trackedViews().size());
        assertEquals("screen=pages/show title=Venue path=/apps/2808/gatherings/5/pages/12", trackedViews().get(0).msg);
    }

    @Test
    public void featureWithoutPageLeavesBodyEmptyAndTracksView() {
        PageActivity activity = start().get();

        // With no page row, nothing is ever loaded into the WebView, yet the view is still tracked
        // once.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.page_body)).getLastLoadDataWithBaseURL());
        assertEquals(1, trackedViews().size());
    }

    @Test
    public void keepsWebViewStateAcrossConfigurationChange() {
        insertPage(12, "<h1>Hall B</h1>");

        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // label must become the title again.
        assertEquals("Venue", start().recreate().get().getTitle().toString());
    }
}
