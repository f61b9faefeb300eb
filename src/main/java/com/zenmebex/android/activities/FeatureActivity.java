package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;

/**
 * A screen for one feature of the active gathering. Subclasses set featureId before onCreate and
 * name what trackView records.
 */
public abstract class FeatureActivity extends FragmentActivity {
    private static final String TAG = "Tracking";

    long featureId;
    final String featureType;
    /** When true the view is tracked as the screen starts; otherwise the subclass calls trackView. */
    private final boolean tracksOnStart;
    private Gathering activeGathering;
    private Feature feature;
    private int nextLoaderId;

    FeatureActivity(long featureId, String featureType, boolean tracksOnStart) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.tracksOnStart = tracksOnStart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeGathering = new Gathering(PreferenceManager.getDefaultSharedPreferences(this).getLong(Gathering.ACTIVE_GATHERING_ID, 0));

        try (Cursor cursor = getContentResolver().query(FeatureProvider.getContentUri(activeGathering.getId(), featureId),
                new String[] {"label"}, null, null, null)) {
            feature = new Feature(cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (tracksOnStart) {
            trackView();
        }
    }

    Feature getFeature() {
        return feature;
    }

    Gathering getActiveGathering() {
        return activeGathering;
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        return nextLoaderId++;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    /** No analytics service is part of the app, so each view is recorded as one log line. */
    void trackView() {
        Log.i(TAG, String.format("screen=%s title=%s path=%s", getTrackingScreen(), getTrackingTitle(), getTrackingPath()));
    }
}
