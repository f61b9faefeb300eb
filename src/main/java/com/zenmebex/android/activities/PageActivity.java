/*
 * Shows the HTML body of one page feature in a WebView. onCreate takes the feature id from the
 * intent, builds the layout and starts a cursor loader. onCreateLoader queries PageProvider for
 * the active gathering's rows whose feature_id matches. onLoadFinished renders the first row's
 * body and then calls trackView. The WebView's own state is saved into, and restored from, the
 * activity's bundle.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    WebView webView;

    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate because the loader query below filters on featureId. If
        // the intent has no "feature_id" extra, the id stays 0.
        if (featureId == 0) {
            featureId = getIntent().getLongExtra("feature_id", 0);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_view);
        webView = findViewById(R.id.page_body);
        setTitle(getFeature().getLabel());
        // The intent extras are passed as loader args, but onCreateLoader ignores them and reads
        // the featureId field.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This comes after super, so the WebView's history is stored in the same bundle as the
        // activity's state.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // For gathering 5 and feature 12 this yields "/apps/2808/gatherings/5/pages/12".
        return String.format("/apps/%d/gatherings/%d/pages/%d", 2808, getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[] {"_id", "body"};
        // onLoadFinished reads column index 1, which is "body" only while the projection keeps
        // this order.
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection, "feature_id = ?", new String[] { String.valueOf(featureId) }, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves the page blank, but the view is still tracked.
        if (cursor.moveToFirst()) {
            WebViews.displayFragment(this, R.id.page_body, cursor.getString(1));
        }

        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
