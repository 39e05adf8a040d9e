/*
 * Button container that paints its own background shape, an oval or a rounded rectangle, plus a
 * fading ripple from the touch point, then draws its children on top. The constructor reads shape,
 * colours and the ripple switch from styled attributes, and onSizeChanged fixes the bounds and the
 * rounded path. onTouchEvent starts the ripple on press and performs the click itself on a short
 * lift. startRippleAnim runs a 0-to-1 animator whose listeners receive this view, and dispatchDraw
 * reads rippleRadius, rippleAlpha and rippling on each frame.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.ui.RippleAnimatorUpdater;
import app.player.ui.RippleAnimationEndListener;

import player.config.AttributeIds;

public class RippleButtonView extends FrameLayout {
    public int currentColor;
    public final Paint normalPaint;
    public final Paint ripplePaint;

    // region 自定义属性
    public static final int SHAPE_CIRCLE = 0;

    /**
     * dispatchDraw draws an oval for 0 and clipPath for any other value, but onSizeChanged builds
     * clipPath only when the value is 1.
     */
    public int shape = SHAPE_CIRCLE;
    public float cornerRadius = 20f;

    public int normalColor = 0x52000000;
    public int highlightColor = Color.WHITE;
    public int rippleColor = 0x99FFFFFF;
    public boolean rippleEnabled = true;
    // endregion

    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();
    public float rippleRadius = 0f;
    public float rippleAlpha = 0f;
    public float rippleX = 0f, rippleY = 0f;
    public ValueAnimator rippleAnimator;
    public boolean rippling = false;
    public float downX = 0f, downY = 0f;

    public RippleButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 初始化画笔（防锯齿）
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(rippleColor);

        // 解析属性
        if (attrs != null) {
            // The TypedArray is closed when the block ends. Without attrs the field defaults stay,
            // including a cornerRadius of 20 raw pixels rather than 20 dp.
            try (TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.thumbAttrs)) {
                // 读取自定义属性，设置默认值
                shape = a.getInt(0, SHAPE_CIRCLE);
                cornerRadius = a.getDimension(1, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()
                ));
                normalColor = a.getColor(4, 0x52000000);
                highlightColor = a.getColor(3, Color.WHITE);
                rippleColor = a.getColor(5, 0x99FFFFFF);
                rippleEnabled = a.getBoolean(2, true);
            }
        }

        // 初始化颜色
        currentColor = normalColor;
        // This is set again so a rippleColor read from attributes replaces the default applied
        // before parsing.
        ripplePaint.setColor(rippleColor);

        // 开启点击和焦点
        setClickable(true);
        setFocusable(true);

        // 禁用系统背景干扰
        setBackground(null);
    }

    // region 测量与布局
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // clipPath is rebuilt only here, so a later change to shape or cornerRadius shows only
        // after the next size change.
        bounds.set(0, 0, w, h);

        // 矩形形状：预计算圆角路径
        if (shape == 1) {
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }
    // endregion

    // region 绘制
    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        // 1. 绘制按钮底色
        normalPaint.setColor(currentColor);
        if (shape == SHAPE_CIRCLE) {
            canvas.drawOval(bounds, normalPaint);
        } else {
            canvas.drawPath(clipPath, normalPaint);
        }

        // 2. 绘制波纹
        if (rippleEnabled && rippling && rippleRadius > 0f) {
            // rippleAlpha is a 0 to 1 fraction, so 0.6 becomes 153.
            int alphaInt = (int) (255 * rippleAlpha);
            ripplePaint.setAlpha(alphaInt);

            if (shape == SHAPE_CIRCLE) {
                // The circle limit is half the longer side, so 100 by 60 gives 50. The rectangle
                // limit below is half the diagonal, about 58.3 for the same size.
                float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
                if (rippleRadius <= maxRadius) {
                    canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
                }
            } else {
                float maxRadius = (float) Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight()) / 2f;
                if (rippleRadius <= maxRadius) {
                    RectF rect = new RectF(
                            rippleX - rippleRadius, rippleY - rippleRadius,
                            rippleX + rippleRadius, rippleY + rippleRadius
                    );
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, ripplePaint);
                }
            }
        }

        // 3. 最后绘制子控件
        super.dispatchDraw(canvas);
    }
    // endregion

    // region 点击交互核心
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With the ripple off or the view disabled, FrameLayout's normal touch handling applies.
        if (!rippleEnabled || !isEnabled()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startRippleAnim();
                break;

            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // Example: a press at (20, 20) and a lift at (26, 28) give dx 6, dy 8 and distance
                // 10, which is not under 10, so that lift goes to super. A shorter lift clicks
                // here and returns early, skipping super.
                if (distance < 10 && isClickable() && isEnabled()) {
                    super.performClick();
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the ripple at once, and the zeroed fields keep dispatchDraw from
                // drawing it.
                if (rippleAnimator != null && rippleAnimator.isRunning()) {
                    rippleAnimator.cancel();
                }
                rippling = false;
                rippleRadius = 0f;
                rippleAlpha = 0f;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRippleAnim() {
        if (!rippleEnabled) return;

        // Only one ripple animator runs at a time; a new press cancels the old one before its
        // fields are reused.
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            rippleAnimator.cancel();
        }

        rippleX = downX;
        rippleY = downY;
        rippling = true;

        float maxRadius;
        if (shape == SHAPE_CIRCLE) {
            maxRadius = Math.max(getWidth(), getHeight());
        } else {
            maxRadius = (float) Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
        }
        // These are the same limits dispatchDraw checks rippleRadius against.
        maxRadius /= 2f;

        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(300);
        rippleAnimator.setInterpolator(new DecelerateInterpolator());

        rippleAnimator.addUpdateListener(new RippleAnimatorUpdater(this, maxRadius));

        rippleAnimator.addListener(new RippleAnimationEndListener(this));

        rippleAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further update callbacks into a detached view, and the next press
        // builds a new animator.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
            rippleAnimator = null;
        }
    }
    // endregion

    // region 对外方法
    public void setHighlighted(boolean isHighlighted) {
        // A highlightColor of -1, the int value of Color.WHITE and the default, makes this call do
        // nothing.
        if (highlightColor == -1) return;
        currentColor = isHighlighted ? highlightColor : normalColor;
        invalidate();
    }

    // endregion
}
