/*
 * Draws a diagonal light sweep across a button. Each onDraw strokes one slanted band, moves its
 * offset forward by a density-scaled step and asks for another frame. Once the band passes the
 * right edge, it pauses for two seconds before the next pass. All animation state lives in the
 * shared FlashState object: the constructor fills in its view, paint, path and step, and onDraw,
 * the setters and onDetachedFromWindow read and change it. The band's alpha rises and then falls
 * as it crosses the view.
 */
package com.velvotra.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.applovin.mediation.adapters.google.R;

import adcore.FlashState;

@Deprecated(since = "Use FlashButton in lib UI instead")
public class AdsFlashButton extends AppCompatButton {
    /**
     * Public and final, so the instance stays fixed for the button's life while its fields change
     * from frame to frame.
     */
    public final FlashState flashState = new FlashState();

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashState.view = this;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashState.paint = paint;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The 100-pixel stroke matches the flashWidth of 100 that onDraw uses to extend each end
        // of the path by 50 pixels.
        paint.setStrokeWidth(100);
        flashState.path = new Path();

        // Eight dp per frame, in pixels. For example, density 2.75 gives 22, while a density below
        // 0.125 truncates to 0 and is raised to 1 so the offset always moves and each pass can
        // end.
        int step = (int) (8 * context.getResources().getDisplayMetrics().density);
        if (step == 0) {
            step = 1;
        }

        flashState.step = step;

        // The initial on/off value comes from a boolean resource, and setFlashEnabled can override
        // it later.
        flashState.enabled = context.getResources().getBoolean(R.bool.ads_flash_enabled_default_value);
    }

    public int getFlashColor() {
        return flashState.paint.getColor();
    }

    public void setFlashColor(int color) {
        flashState.paint.setColor(color);
    }

    /**
     * Invalidating makes onDraw run again, which starts the frame loop after enabling. When
     * disabled, onDraw returns early and requests no further frames.
     */
    public void setFlashEnabled(boolean enable) {
        flashState.enabled = enable;

        if (flashState.view != null) {
            flashState.view.invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = flashState.view;
        if (view != null) {
            final Runnable runnable = flashState.restartRunnable;
            view.removeCallbacks(runnable);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Runnable runnable = flashState.restartRunnable;
        // Nothing is drawn while the view is disabled, the flash is off, or a restart is pending.
        // Because no postInvalidate happens on this path, the loop stops until something redraws
        // the view.
        if (!flashState.view.isEnabled() || !flashState.enabled || flashState.waiting) {
            return;
        }

        final int flashWidth = 100;
        int viewWidth = flashState.view.getWidth();
        final int viewHeight = flashState.view.getHeight();

        // A pending start skips drawing for this frame: it puts the band's start one view-height
        // left of the origin and posts the restart two seconds later.
        if (flashState.pendingStart) {
            flashState.pendingStart = false;
            flashState.offset = -viewHeight;
            flashState.waiting = true;
            flashState.view.postDelayed(runnable, 2000);
        } else {
            Path path = flashState.path;
            path.reset();
            // The path runs at 45 degrees from lower left to upper right, since both coordinates
            // change by viewHeight + 100, and each end reaches 50 pixels past the bottom and top
            // edges.
            path.moveTo(flashState.offset - flashWidth / 2, viewHeight + flashWidth / 2);
            path.lineTo(flashState.offset + viewHeight + flashWidth / 2, -flashWidth / 2);
            path.close();

            final double alphaPos1 = 0.1;
            final double alphaPos2 = 0.3;
            final double deltaAplha = alphaPos2 - alphaPos1;
            final double deltaPosDetail1 = 0.3;
            // pos4 is the offset where alpha peaks. Example with width 300 and height 100: pos1 =
            // 0.3 * 500 = 150 and pos4 = 50.
            final double pos1 = deltaPosDetail1 * (2 * viewHeight + viewWidth);
            final double pos4 = pos1 - viewHeight;

            double alpha;
            // Alpha climbs linearly from 0.1 at offset -viewHeight to 0.3 at pos4, then falls
            // back. In the example, offset -100 gives 0.1, 50 gives 0.3, and 400 gives 0.3 - 350 /
            // 350 * 0.2 = 0.1. The division is in double because pos4 is a double.
            if (flashState.offset < pos4) {
                alpha = alphaPos1 + (flashState.offset + viewHeight) / (viewHeight + pos4) * deltaAplha;
            } else {
                alpha = alphaPos2 - (flashState.offset - pos4) / (viewWidth - pos4 + viewHeight) * deltaAplha;
            }

            // Alpha between 0.1 and 0.3 maps to a paint alpha between 25 and 76.
            int drawAlpha = (int) (alpha * 255);

            flashState.paint.setAlpha(drawAlpha);
            canvas.drawPath(path, flashState.paint);

            flashState.offset = flashState.offset + flashState.step;
            // A pass ends once the offset reaches width + height + 50 (450 in the example). The
            // offset is then reset and the restart is posted; otherwise postInvalidate requests
            // the next frame right away.
            if (flashState.offset >= viewWidth + viewHeight + flashWidth / 2) {
                flashState.offset = -viewHeight;
                flashState.waiting = true;
                flashState.view.postDelayed(runnable, 2000);
            } else {
                flashState.view.postInvalidate();
            }
        }
    }
}
