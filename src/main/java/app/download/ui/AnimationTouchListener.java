/*
 * On any touch of the browser fragment's animation view, it shows the floating action layout,
 * stops the animation and tells the fragment a detail changed. It then schedules a UI update
 * runnable with code 1 for one second later and marks the fragment paused.
 */
package app.download.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import app.log.Logger2;

public final class AnimationTouchListener implements View.OnTouchListener {

    public final WebBrowserFragment fragment;
    public final LottieAnimationView animationView;

    public AnimationTouchListener(WebBrowserFragment fragment, LottieAnimationView animationView) {
        this.fragment = fragment;
        this.animationView = animationView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final Logger2 LOG = WebBrowserFragment.LOG;
        fragment.showFabLayout();
        animationView.cancelAnimation();
        fragment.onDetailChanged();
        // new Handler() binds to the looper of the calling thread. Touch events arrive on the UI
        // thread, so the update runs there after 1000 ms.
        new Handler().postDelayed(new UiUpdateRunnable(fragment, 1), 1000);
        fragment.isPaused = true;
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
