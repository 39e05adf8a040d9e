/*
 * Shows a spinning disc while the view is visible. refresh() starts the rotation when the view is
 * shown and cancels it when it is not. startAnimator() builds the animator once and reuses it on
 * later calls. Taps go through a ToggleClickListener built on this view, and
 * setOnBackToVideoClickListener stores the back-to-video callback in listener.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.download.ui.ToggleClickListener;

/**
 * The bar shown while a video plays on as audio: a turning disc and a tap that goes back to the
 * video through the listener set on it.
 */
public class BackgroundAudioView extends FrameLayout {
    public interface ClickListener {
        void onClick(View view);
    }

    public ClickListener listener;
    public ValueAnimator animator;

    public BackgroundAudioView(Context context) {
        this(context, null);
    }

    public BackgroundAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ToggleClickListener(this, 2));
    }

    public void setOnBackToVideoClickListener(ClickListener clickListener) {
        this.listener = clickListener;
    }

    /** Starts the disc turning when the bar is shown; stops it otherwise. */
    public void refresh() {
        if (isShown()) {
            // The disc starts only when no animator exists yet or it has stopped, because
            // restarting a running animator would snap the disc back to 0 degrees on every
            // refresh.
            if (animator == null || !animator.isRunning()) {
                startAnimator();
            }
        } else if (animator != null) {
            // cancel keeps the animator object, so the next startAnimator reuses it instead of
            // building a new one.
            animator.cancel();
        }
    }

    public void startAnimator() {
        if (animator == null) {
            // The animator is built lazily on the first start. It turns the view's own ROTATION
            // from 0 to 360 degrees, one full turn every 8000 ms, repeating forever.
            animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0.0f, 360.0f);
            animator.setDuration(8000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // start is not guarded here, so a direct call while the disc is running restarts the turn
        // from 0 degrees. Only refresh checks isRunning first.
        animator.start();
    }
}
