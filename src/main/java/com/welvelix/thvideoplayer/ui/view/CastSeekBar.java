/*
 * Draws a seek bar by hand as a rounded track, a filled progress part and a round thumb, and turns
 * drag gestures into seek commands for a cast player. The constructor reads colours and sizes from
 * styled attributes and removes the base drawables. onDraw maps progress to an x position inside a
 * track inset by half the thumb, and onTouchEvent maps a touch x back to progress with the same
 * inset. At the start and end of a drag it reaches the presenter through the activity held by the
 * listener.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.ui.listeners.CastSeekBarListener;

import mvp.PresenterProvider;

import player2.MediaPlayerView;

import player.config.AttributeIds;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CastSeekBar extends AppCompatSeekBar {

    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int progressColor;
    public int backgroundColor;
    public int thumbColor;
    public float thumbSize;
    public float cornerRadius;
    public float trackHeight;

    public final RectF progressRect = new RectF();
    public final RectF backgroundRect = new RectF();

    public boolean isDragging = false;
    /**
     * onTouchEvent casts any non-null listener to CastSeekBarListener, so only that implementation
     * can be set here without a ClassCastException on touch.
     */
    public CastSeekBar.OnSeekBarChangeListener seekBarChangeListener;

    public CastSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Without attrs the three sizes stay 0, so the track and thumb have zero size until the
        // setters are called.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.controlAttrs);
            progressColor = array.getColor(2, context.getColor(R.color.cast_video_foreground));
            backgroundColor = array.getColor(0, context.getColor(R.color.cast_video_progress_background));
            thumbColor = array.getColor(3, context.getColor(R.color.cast_video_foreground));
            // Fallback sizes are raw pixel values, not dp.
            thumbSize = array.getDimension(4, 20);
            trackHeight = array.getDimension(5, 4);
            cornerRadius = array.getDimension(1, 2);
            array.recycle();
        }

        // A colour that resolves to 0 counts as unset, so an attribute set to fully transparent is
        // also replaced by the resource colour.
        if (progressColor == 0) progressColor = context.getColor(R.color.cast_video_foreground);
        if (backgroundColor == 0) backgroundColor = context.getColor(R.color.cast_video_progress_background);
        if (thumbColor == 0) thumbColor = context.getColor(R.color.cast_video_foreground);

        progressPaint.setColor(progressColor);
        backgroundPaint.setColor(backgroundColor);
        thumbPaint.setColor(thumbColor);
        // With no thumb or progress drawable the base SeekBar has nothing of its own to draw, and
        // every visual comes from onDraw.
        setThumb(null);
        setProgressDrawable(null);

    }

    public CastSeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener() {
        return seekBarChangeListener;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Insetting the track by the thumb radius keeps the whole thumb circle inside the view at
        // both ends.
        float thumbRadius = thumbSize / 2;

        // 背景轨道底
        backgroundRect.set(
                thumbRadius,
                (getHeight() - trackHeight) / 2,
                getWidth() - thumbRadius,
                (getHeight() + trackHeight) / 2
        );
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        // 进度条
        float progressX = thumbRadius + (getWidth() - thumbSize) * getProgress() / getMax();
        // Example: width 220, thumbSize 20, progress 25 of max 100 gives 10 + 200 * 25 / 100 = 60,
        // so the progress rect ends and the thumb is centred at x = 60.
        progressRect.set(
                thumbRadius,
                (getHeight() - trackHeight) / 2,
                progressX,
                (getHeight() + trackHeight) / 2
        );
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);

        // 滑块
        canvas.drawCircle(progressX, getHeight()/2f, thumbSize / 2, thumbPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super is never called, so the base SeekBar's own tracking is bypassed and this method
        // alone sets progress.
        float thumbRadius = thumbSize / 2;
        float touchX = event.getX();

        // 限制拖动范围
        if (touchX < thumbRadius) touchX = thumbRadius;
        else if (touchX > getWidth() - thumbRadius) touchX = getWidth() - thumbRadius;

        // Inverse of the onDraw mapping: width 220, thumbSize 20 and a touch at 115 give (115 -
        // 10) / 200 = 0.525, and with max 100 the cast truncates to 52.
        float progressRatio = (touchX - thumbRadius) / (getWidth() - thumbSize);
        int newProgress = (int) (progressRatio * getMax());

        switch (event.getAction()) {
            // A press only starts playback; progress does not jump to the press point until the
            // finger moves or lifts.
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                if (seekBarChangeListener != null) {
                    ((CastSeekBarListener) seekBarChangeListener).activity
                            .presenterProvider.getPresenter().start2();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    setProgress(newProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    setProgress(newProgress);

                    if (seekBarChangeListener != null) {
                        // The seek target comes from the progress at the lift point: progress 50
                        // with currentPositionMs 120000 gives 50 * 0.01 * 120000 / 1000 = 60.
                        CastWebVideoActivity activity = ((CastSeekBarListener) seekBarChangeListener).activity;
                        PresenterProvider<MediaPlayerView> provider = activity.presenterProvider;
                        // 进度为百分比，时长为毫秒，跳转位置为秒
                        provider.getPresenter().seekTo((int) (getProgress() * 0.01 * activity.currentPositionMs / 1000.0));
                        provider.getPresenter().start2();
                        provider.getPresenter().hideFullscreen();
                    }
                }
                break;
        }
        return true;
    }

    // 以下为自定义setter方法
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // This overrides View.setBackgroundColor but only recolours the track paint, leaving the
        // view's own background unchanged.
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    // 设置自定义监听回调
    public void setOnSeekBarChangeListener(CastSeekBar.OnSeekBarChangeListener listener) {
        // This overload takes the nested listener type, so nothing is registered with SeekBar and
        // base change callbacks never fire.
        this.seekBarChangeListener = listener;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        thumbPaint.setColor(thumbColor);
        invalidate();
    }

    public void setThumbSize(float thumbSize) {
        this.thumbSize = thumbSize;
        invalidate();
    }

    public void setTrackHeight(float trackHeight) {
        this.trackHeight = trackHeight;
        invalidate();
    }

    public interface OnSeekBarChangeListener {

    }

}
