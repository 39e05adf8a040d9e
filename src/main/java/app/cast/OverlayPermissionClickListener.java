/*
 * Dialog button handler that opens the system overlay-permission screen for this app's package
 * through the fragment's activity result launcher. It records a "request_float_permission" event
 * and then calls onScreenshotPermissionRequested.
 */
package app.cast;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import analytics.AnalyticsTracker;

import app.log.Logger2;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final VideoViewFragment fragment;

    public OverlayPermissionClickListener(final VideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Logger2 logger = VideoViewFragment.LOG;

        VideoViewFragment fragment = this.fragment;
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The "package:" URI opens the settings page for this app alone rather than the list of
        // all apps.
        Uri uri = Uri.parse("package:" + fragment.requireContext().getPackageName());
        intent.setData(uri);

        // The event is tracked before launching, so it is recorded even when launch fails; if no
        // activity handles the intent, the error is logged and onScreenshotPermissionRequested is
        // skipped.
        try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackEvent("request_float_permission", null);
            fragment.activityResultLauncher.launch(intent, null);
            fragment.onScreenshotPermissionRequested();

        } catch (ActivityNotFoundException e) {

            logger.error(null, (Throwable) e);
        }

    }
}
