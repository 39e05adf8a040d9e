/*
 * Adds a temporary download-complete bar to an activity's content view and later removes it.
 * tryShowInAppNotification builds the bar and posts dismissNotification on the bar itself for
 * three seconds later. dismissNotification acts only while the bar is still a child of the content
 * view, so a repeated or late call does nothing.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class InAppNotificationHelper {

    public static final Logger2 logger;

    public static void dismissNotification(final View view, final Activity activity) {
        final ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        // A bar already removed leaves nothing to animate or detach.
        if (contentView.indexOfChild(view) < 0) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.in_app_notification_slide_out));
        view.setVisibility(8);
        contentView.removeView(view);
    }

    /**
     * Shows a "download complete" bar over the top of the activity's content for three seconds.
     */
    public static void tryShowInAppNotification(final Activity activity, long taskId) {
        // A finishing activity gets no bar.
        if (activity.isFinishing()) {
            return;
        }
        final ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // taskId appears only in this debug message.
        logger.debug("Show in-app notification of task " + taskId);
        final android.widget.TextView view = new android.widget.TextView(activity);
        view.setText(R.string.download_complete);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFF2E7D32);
        // 16 dp converted to pixels, e.g. 48 px at density 3.0.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The posted lambda holds the activity until it runs after 3000 ms.
        view.postDelayed(() -> dismissNotification(view, activity), 3000);
    }

    static {
        logger = new Logger2("");
    }
}
