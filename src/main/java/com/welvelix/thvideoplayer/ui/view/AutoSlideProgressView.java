/*
 * Draws a centred icon and, when enabled, a clockwise arc from the top. setProgress clamps the
 * target and starts a ValueAnimator from the slideProgress shown now to that target, with a
 * ProgressAnimatorListener given this view as its update listener. onDraw draws the arc from
 * slideProgress.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.player.ui.ProgressAnimatorListener;
import app.util.DimenUtils;

/**
 * The slideshow button of the image cast screen: an icon in the middle and, while the slideshow
 * runs, a ring that fills with the progress (0 to 100) towards the next picture; the ring slides to
 * each new progress.
 */
public class AutoSlideProgressView extends View {
    /** The progress of a full ring. */
    public static final int ANIMATE_TO_PERCENT = 100;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringBounds = new RectF();
    public Drawable centerIcon;
    public boolean showProgressRing;
    public int progress;
    /** The progress the ring shows, on its way to progress. */
    public float slideProgress;
    public ValueAnimator slideAnimator;

    public AutoSlideProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DimenUtils.dpToPx(2));
        ringPaint.setColor(Color.WHITE);
    }

    public void setCenterIcon(int resId) {
        centerIcon = getContext().getDrawable(resId);
        invalidate();
    }

    public void setShowProgressRing(boolean show) {
        showProgressRing = show;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(ANIMATE_TO_PERCENT, progress));
        // The running slide is cancelled so two animators never drive the ring at once.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        // Starting from slideProgress rather than the old target keeps a change made mid-slide
        // smooth: if the ring shows 40 and the new target is 70, it moves on from 40.
        slideAnimator = ValueAnimator.ofFloat(slideProgress, this.progress);
        slideAnimator.addUpdateListener(new ProgressAnimatorListener(this));
        slideAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (centerIcon != null) {
            // The icon is a square half the size of the smaller side, centred: in a 100 x 80 view
            // it is 40 px with its corner at 30, 20.
            int size = Math.min(width, height) / 2;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            centerIcon.setBounds(left, top, left + size, top + size);
            centerIcon.draw(canvas);
        }
        if (showProgressRing) {
            float inset = ringPaint.getStrokeWidth() / 2f;
            ringBounds.set(inset, inset, width - inset, height - inset);
            // The sweep is 3.6 degrees per point of progress, so 100 sweeps the full 360 degrees.
            canvas.drawArc(ringBounds, -90f, slideProgress * 3.6f, false, ringPaint);
        }
    }
}
