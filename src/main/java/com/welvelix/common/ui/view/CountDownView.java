/*
 * Custom view that draws an arc and a centred number with two white paints. setCountDownNumber and
 * setProgress store their value and call invalidate, and onDraw reads both on the next frame.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring that empties with the progress (0 to 100) around the number of seconds left.
 */
public class CountDownView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int countDownNumber;
    private int progress;

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    public void setCountDownNumber(int number) {
        this.countDownNumber = number;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the arc is inset by half the stroke width to keep it
        // from being clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at the top (-90 degrees) and sweeps clockwise: progress 25 gives 90
        // degrees, and 100 gives a full circle.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ringPaint);
        // ascent is negative and descent positive, so subtracting their mean from the centre puts
        // the middle of the text, not its baseline, on the vertical centre.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(countDownNumber), getWidth() / 2f, y, textPaint);
    }
}
