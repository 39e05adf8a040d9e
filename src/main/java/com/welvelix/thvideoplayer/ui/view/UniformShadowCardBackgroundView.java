/*
 * Draws a rounded card with an even soft shadow on every side, using corner and shadow radii from
 * dimension resources. onSizeChanged insets the card rect by the shadow radius so the blur fits
 * inside the view, and onDraw paints the shadow shape first and the fill over it.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class UniformShadowCardBackgroundView extends View {

    public final RectF rect = new RectF();
    public final float cornerRadius;
    public final float shadowRadius;

    public final Paint shadowPaint, fillPaint;

    public int fillColor = Color.WHITE;

    public UniformShadowCardBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // A software layer makes sure the shadow layer set on the paint in onDraw is rendered for
        // shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        Resources resources = getResources();
        cornerRadius = resources.getDimension(R.dimen.th_background_audio_in_app_floating_corner);
        shadowRadius = resources.getDimension(R.dimen.th_background_audio_in_app_floating_shadow_radius);

        // 填充
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // 阴影
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.max keeps the far edges from crossing the near ones: shadowRadius 8 on a 100 by 10
        // view gives rect (8, 8, 92, 8), a zero-height card rather than an inverted one.
        float padding = shadowRadius;

        // 四周留出阴影半径的边距
        rect.set(
                padding,
                padding,
                Math.max(padding, w - padding),
                Math.max(padding, h - padding));
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // 绘制阴影
        int shadowColor = fillColor;
        shadowPaint.setColor(shadowColor);
        // 0x30 << 24 is black with alpha 0x30, and zero offsets spread the blur evenly. The fill
        // drawn next covers the shape, so only the blur outside it shows.
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, 0x30 << 24);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);

        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
    }

    public void setFillColor(int fillColor) {
        // An unchanged colour returns early and skips the redraw.
        if (this.fillColor == fillColor) return;
        this.fillColor = fillColor;
        invalidate();
    }
}
