/*
 * Removes an in-app notification container from the given activity through
 * InAppNotificationHelper.dismissNotification. Because it is a Runnable, the dismissal can be
 * posted or delayed instead of running inline.
 */
package app.ui2;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

public final class DismissBannerTask implements Runnable {
    public final FragmentActivity activity;
    public final RelativeLayout container;

    public DismissBannerTask(FragmentActivity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.activity;

        InAppNotificationHelper.dismissNotification(this.container, activity);
    }
}
