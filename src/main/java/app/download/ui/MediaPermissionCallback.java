/*
 * Handles the media permission result for the downloaded list. When permission is granted, it
 * records an analytics event and opens AllVideosInDeviceActivity from the fragment; a denial does
 * nothing.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import permission.PermissionRequester;

public final class MediaPermissionCallback implements PermissionRequester.Callback {
    public final DownloadedListFragment fragment;

    public MediaPermissionCallback(DownloadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionResult(final boolean granted) {
        final Logger2 logger = DownloadedListFragment.LOG;
        if (granted) {
            AnalyticsTracker.getInstance().trackEvent("request_media_success", null);
            Fragment fragment = this.fragment;
            // requireContext throws if the fragment is no longer attached when the result arrives.
            Context context = fragment.requireContext();
            Intent intent = new Intent(context, AllVideosInDeviceActivity.class);
            fragment.startActivity(intent);
        }
    }
}
