/*
 * Lets an in-app notification be flung away. An onFling with negative vertical velocity removes
 * the layout from the activity through InAppNotificationHelper.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class SwipeDismissListener extends GestureDetector.SimpleOnGestureListener {
    public final FragmentActivity activity;
    public final RelativeLayout layout;

    public SwipeDismissListener(FragmentActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        // an upward fling dismisses the notification
        if (velocityY < 0.0F) {

            // Screen y grows downward, so a negative velocityY means upward: for example, -800
            // dismisses the notice and 800 does not.
            InAppNotificationHelper.dismissNotification(this.layout,
                    this.activity);
        }

        // Returning false leaves the fling unconsumed, even when it dismissed the notice.
        return false;
    }
}
