package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class InAppNotificationHelper {

    public static final Logger2 logger;

    /**
     * Removes a notification view from the activity's content frame, with a slide-out animation.
     */
    public static void dismissNotification(final View view, final Activity activity) {
        final ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        // A view not attached to the content frame is left alone, so repeated dismiss calls do
        // nothing.
        if (contentView.indexOfChild(view) < 0) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.in_app_notification_slide_out));
        view.setVisibility(8);
        contentView.removeView(view);
    }

    static {
        logger = new Logger2("");
    }
}
