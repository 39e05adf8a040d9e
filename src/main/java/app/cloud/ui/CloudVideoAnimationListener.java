/*
 * Once the detail info view's animation ends, removes that view from its parent and clears the
 * activity's reference to it.
 */
package app.cloud.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.drasavik.main.ui.activity.cloud.CloudVideoViewActivity;

public final class CloudVideoAnimationListener implements Animation.AnimationListener {
    public final CloudVideoViewActivity activity;

    public CloudVideoAnimationListener(CloudVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        CloudVideoViewActivity activity = this.activity;
        View dtlInfoView = activity.detailInfoView;
        // The null check makes any later end callback do nothing after the view is gone. Clearing
        // the field keeps it from pointing at a detached view.
        if (dtlInfoView != null) {
            ((ViewGroup) dtlInfoView.getParent()).removeView(activity.detailInfoView);
            activity.detailInfoView = null;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
