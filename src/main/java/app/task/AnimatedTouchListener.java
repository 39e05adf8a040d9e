/*
 * A touch listener whose stored kind chooses what a touch does. Kind 0 hands the view and event to
 * U5.a, with the target cast to U5. Any other kind treats the target as a CloudVideoViewActivity
 * and fades out its detail view. The target is held as a KeyEvent.Callback and cast for each kind,
 * so pairing a kind with the wrong target throws a ClassCastException.
 */
package app.task;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.cloud.ui.CloudVideoAnimationListener;

import com.inmobi.media.U5;
import com.drasavik.main.ui.activity.cloud.CloudVideoViewActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class AnimatedTouchListener implements View.OnTouchListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public AnimatedTouchListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                return U5.a((U5) callback, view, motionEvent);
            default:
                CloudVideoViewActivity cloudVideoViewActivity = (CloudVideoViewActivity) callback;
                if (cloudVideoViewActivity.detailInfoView != null) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(cloudVideoViewActivity, R.anim.fade_out);
                    // The animation listener is attached before startAnimation so that it sees the
                    // fade from its start.
                    loadAnimation.setAnimationListener(new CloudVideoAnimationListener(cloudVideoViewActivity));
                    cloudVideoViewActivity.detailInfoView.startAnimation(loadAnimation);
                    return true;
                }
                // The touch is reported as consumed even when detailInfoView is null, so the
                // view's own touch handling does not run.
                return true;
        }
    }
}
