/*
 * Shows a subtitle style panel as an overlay added straight into the activity's content view. The
 * panel has a text size slider covering 12 to 32 and a row of nine colour swatches. updateLayout
 * places sheetView on the end edge in landscape and along the bottom in portrait. setInitialStyle
 * fills the slider, size label and swatches from a SubtitleStyle and keeps textSize and
 * selectedColor as the working values. show attaches the view and slides contentView in; dismiss
 * slides it out, detaches the view and then calls dismissListener. Both show and dismiss
 * dereference contentView and load animations from the context field, so those must be assigned
 * before either runs.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.LayoutParamsFactory;

import com.applovin.impl.sdk.l0_2;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

import app.download.ui.CloudLoginClickListener;

import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.PanelHeightLayoutListener;
import app.player.ui.SpeedItemSelectListener;

import app.capture.VideoPlayerUtils;

import app.util.DimenUtils;

import app.subtitle2.SubtitleController;

import subtitle.SubtitleSheetManager;

public final class SubtitleStyleSheetView extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {
    public static final Logger2 LOG = new Logger2("SubtitleStyleSheetView");

    /**
     * The panel body that show and dismiss animate. It is distinct from this FrameLayout, which
     * stays attached until the slide-out ends.
     */
    public View contentView;
    public TextView sizeValueText;
    public LinearLayout colorContainer;
    public SeekBar textSizeSeekBar;
    public Context context;
    public SubtitleColorScrollView colorScrollView;

    /**
     * The panel that updateLayout resizes. It is given RelativeLayout params, so it is meant to
     * sit inside a RelativeLayout.
     */
    public View sheetView;
    public View shadowView;
    public TextView closeView;

    /**
     * Called after the sheet has left the screen, either when the slide-out animation ends or
     * straight away when no animation loads.
     */
    public SubtitleSheetManager.SheetDismissListener dismissListener;


    // 定义弹窗当前的配置状态
    public float textSize;
    /**
     * After setInitialStyle, holds the colour of the highlighted swatch, which can differ from the
     * style's own colour when that colour is not in COLORS.
     */
    public int selectedColor;
    public SubtitleController config;
    public String label;
    public SubtitleStyle style;

    // 字幕颜色列表 9种颜色
    public static final int[] COLORS = {
            Color.WHITE,            //White
            Color.BLACK,            //Black

            0xFFFFEC20,             //Yellow
            0xFF3CD944,             //Green
            0xFF41E7D4,             //Cyan
            0xFF2F89F8,             //Blue
            0xFFBC48F7,             //Purple
            0xFFF93859,             //Red
            0xFFFF6741              //Orange
    };

    public SubtitleStyleSheetView(Context context) {
        super(context);
    }

    /**
     * Sizes and styles sheetView for the current orientation. It returns early while sheetView is
     * unset, so calling it before the views exist does nothing.
     */
    public final void updateLayout() {
        if (sheetView == null || getContext() == null) {
            return;
        }
        int orientation = getContext().getResources().getConfiguration().orientation;
        // Any orientation other than portrait, including an undefined one, takes the side-panel
        // layout.
        final boolean isLandscape = (orientation != Configuration.ORIENTATION_PORTRAIT);

        if (isLandscape) {
            // 横屏：靠右，高度撑满
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    DimenUtils.dpToPx(400.0F),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // Pins the 400dp-wide, full-height panel to the end edge, which is the right side in
            // left-to-right layouts.
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            sheetView.setLayoutParams(lp);

            // 背景：#CC000000 带透明度 (纯色)
            sheetView.setBackgroundColor(Color.parseColor("#CC000000"));

            if (shadowView != null) {
                shadowView.setVisibility(View.GONE);
            }

            // 横屏底部内边距 24dp
            sheetView.setPadding(
                    sheetView.getPaddingLeft(),
                    sheetView.getPaddingTop(),
                    sheetView.getPaddingRight(),
                    DimenUtils.dpToPx(24.0F)
            );

        } else {
            // 竖屏：撑底，宽 100%，高度 wrap_content
            RelativeLayout.LayoutParams lp = LayoutParamsFactory.create(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM
            );
            sheetView.setLayoutParams(lp);

            sheetView.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);

            if (shadowView != null) {
                shadowView.setVisibility(View.VISIBLE);
                // Posted to the shadow's message queue, so it runs after the current layout pass
                // instead of immediately.
                shadowView.post(new l0_2(this, 4));
            }

            // 底部内边距 56dp
            sheetView.setPadding(
                    sheetView.getPaddingLeft(),
                    sheetView.getPaddingTop(),
                    sheetView.getPaddingRight(),
                    DimenUtils.dpToPx(56.0F)
            );

            // 注册布局监听器
            sheetView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new PanelHeightLayoutListener(this)
            );
        }
    }

    // 设置初始样式
    public void setInitialStyle(@Nullable SubtitleStyle initialStyle) {
        // A null style keeps the current textSize and selectedColor, which start at 0 and 0.
        this.style = initialStyle;

        // 从初始样式读取当前配置
        if (initialStyle != null) {
            textSize = initialStyle.textSize;
            selectedColor = initialStyle.textColor;
        }

        // 更新 SeekBar 初始进度
        if (textSizeSeekBar != null) {
            textSizeSeekBar.setMax(20); // 12 - 32
            // Maps size to progress by subtracting 12. Example: 18 gives 6. Sizes below 12 give a
            // negative value, and SeekBar clamps that to 0.
            int initialProgress = (int) (textSize - 12);
            textSizeSeekBar.setProgress(initialProgress);

            textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // The reverse mapping: progress 6 gives 18. Only user drags change
                        // textSize; programmatic progress leaves it alone.
                        textSize = progress + 12; // 12 - 32
                        if (sizeValueText != null) {
                            sizeValueText.setText(String.valueOf((int) textSize));
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        // 更新大小数字显示
        if (sizeValueText != null) {
            sizeValueText.setText(String.valueOf((int) textSize));
        }

        if (colorContainer != null) {
            // Swatches are rebuilt from scratch on every call, so calling again does not add
            // duplicates.
            colorContainer.removeAllViews();
            // True only when the style's colour appears in COLORS. It decides whether the first
            // swatch serves as the fallback.
            boolean isSelected = false;
            if (style != null) {
                for (int item : COLORS) {
                    if (item == style.textColor) {
                        isSelected = true;
                        break;
                    }
                }
            }

            boolean selected;
            for (int i = 0; i < COLORS.length; ++i) {
                int color = COLORS[i];
                // A swatch is selected when it matches the style's colour, or when it is index 0
                // (white) and either there is no style or the style's colour is not in COLORS.
                // Example: a style colour of 0xFF123456 leaves isSelected false, so white is
                // highlighted. Because the palette colours are all distinct, exactly one swatch
                // ends up selected.
                if ((this.style == null || isSelected || i != 0) &&
                        (this.style == null || color != this.style.textColor) &&
                        (this.style != null || i != 0)) {
                    selected = false;
                } else {
                    selected = true;
                }
                View colorItem = new View(getContext());
                // Each swatch is a 34dp square with a 12dp gap after it, converted to pixels by
                // display density.
                int size = (int) (34 * getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(0, 0, (int) (12 * getResources().getDisplayMetrics().density), 0);
                colorItem.setLayoutParams(params);
                // The tag carries the swatch colour, which updateColorItem reads back when the
                // selection changes.
                colorItem.setTag(Integer.valueOf(color));

                // 设置背景（选中状态 / 普通状态）
                if (selected) {
                    colorItem.setBackgroundResource(R.drawable.bg_subtitle_color_item_selected);
                } else {
                    colorItem.setBackgroundResource(R.drawable.bg_subtitle_color_item_normal);
                }

                Drawable bg = colorItem.getBackground();
                if (bg instanceof LayerDrawable) {
                    // Layer 1 of the background layer list is filled with the swatch colour. A
                    // background that is not a LayerDrawable with a GradientDrawable at that layer
                    // keeps its own colour.
                    Drawable colorLayer = ((LayerDrawable) bg).getDrawable(1);
                    if (colorLayer instanceof GradientDrawable) {
                        ((GradientDrawable) colorLayer).setColor(color);
                    }
                }
                if (selected) {
                    // This overwrites the colour taken from initialStyle, so selectedColor always
                    // names a palette entry after this loop.
                    selectedColor = color;
                }
                // Each swatch's click handler receives this sheet and the swatch's own colour.
                colorItem.setOnClickListener(new SpeedItemSelectListener(this, color));
                colorContainer.addView(colorItem);
            }
        }

        if (colorScrollView != null) {
            colorScrollView.setOnScrollBoundaryListener(new ColorScrollBoundaryListener(this));
        }

        if (closeView != null) {
            closeView.setOnClickListener(new CloudLoginClickListener(this, 2));
        }
    }

    public void setStyleSheetCallback(StyleSheetCallback callback) {

    }

    // StyleSheetCallback 回调接口
    public interface StyleSheetCallback {

    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // 消费所有触摸事件，阻止点击穿透到背景
        return true;
    }

    /**
     * Held so animateScaleX can cancel a bounce that is still running before starting another one.
     */
    public ObjectAnimator scaleAnimator;

    @Override
    public void setOnDismissListener(SubtitleSheetManager.SheetDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void show() {
        // The context must be an Activity, or this cast throws. Removing the view first lets show
        // run repeatedly, because adding a view that already has a parent throws
        // IllegalStateException.
        ViewGroup content = ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        content.removeView(this);
        // Runs before the view is attached, so the layout params match the current orientation.
        this.updateLayout();
        content.addView(this);

        Animation slideIn;
        Logger2 playerLog = VideoPlayerUtils.LOG;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            slideIn = AnimationUtils.loadAnimation(this.context, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
        } else {
            slideIn = AnimationUtils.loadAnimation(this.context, R.anim.slide_left);
        }

        // Only dismiss puts a listener on contentView's animations. Detaching it stops an
        // unfinished slide-out from removing the sheet or firing dismissListener after the sheet
        // is shown again.
        Animation running = this.contentView.getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
        }
        this.contentView.clearAnimation();
        if (slideIn != null) {
            this.contentView.startAnimation(slideIn);
        }

    }

    @Override
    public void dismiss() {
        // With no context, nothing happens: the sheet stays attached and dismissListener is not
        // called.
        if (getContext() != null) {
            Animation slideOut;
            Logger2 playerLog = VideoPlayerUtils.LOG;
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                slideOut = AnimationUtils.loadAnimation(this.context, R.anim.slide_down);
            } else {
                slideOut = AnimationUtils.loadAnimation(this.context, R.anim.slide_right);
            }

            this.contentView.clearAnimation();
            if (slideOut != null) {
                this.contentView.startAnimation(slideOut);
                // The listener can be attached after startAnimation because the animation only
                // begins on the next drawn frame.
                slideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getContext() != null) {
                            // Already detached, for example by another dismiss, so only the
                            // listener is notified.
                            if ((ViewGroup) getParent() == null) {
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                            } else if (getContext() instanceof Activity) {
                                Window window = ((Activity) getContext()).getWindow();
                                if (window != null) {
                                    ViewGroup root = window.findViewById(android.R.id.content);
                                    if (root != null) {
                                        if (getParent() != null) {
                                            root.removeView(SubtitleStyleSheetView.this);
                                        }

                                        if (dismissListener != null) {
                                            dismissListener.onDismiss();
                                        }
                                    }
                                }
                            }

                        }
                    }
                });
            } else {
                // Fallback when the slide-out does not load: the sheet is removed and the listener
                // notified at once.
                if ((ViewGroup) getParent() != null && getContext() instanceof Activity) {
                    Window window = ((Activity) getContext()).getWindow();
                    if (window != null) {
                        ViewGroup root = window.findViewById(android.R.id.content);
                        if (root != null && this.getParent() != null) {
                            root.removeView(this);
                        }
                    }
                }

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void resume() {
        setVisibility(VISIBLE);
    }

    /**
     * Gives the swatch strip a short horizontal bounce from 1.0 to 1.08 and back over 400 ms. The
     * pivot sits on the left edge when isAtStart is true and on the right edge otherwise, so the
     * stretch grows away from that edge.
     */
    public static void animateScaleX(SubtitleStyleSheetView sheet, final SubtitleColorScrollView target, boolean isAtStart) {
        if (sheet.scaleAnimator != null && sheet.scaleAnimator.isRunning()) {
            sheet.scaleAnimator.cancel();
        }

        target.setPivotX(isAtStart ? 0.0F : (float) target.getWidth());
        target.setPivotY((float) target.getHeight() / 2.0F);
        sheet.scaleAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0F, 1.08F, 1.0F});
        sheet.scaleAnimator.setDuration(400L);
        sheet.scaleAnimator.setInterpolator(new DecelerateInterpolator());
        sheet.scaleAnimator.start();
    }

    public static void updateColorItem(View colorItem, boolean isSelected) {
        // The view must carry the Integer tag set in setInitialStyle; a missing tag fails on
        // unboxing.
        int color = (Integer) colorItem.getTag();
        if (isSelected) {
            colorItem.setBackgroundResource(R.drawable.bg_subtitle_color_item_selected);
        } else {
            colorItem.setBackgroundResource(R.drawable.bg_subtitle_color_item_normal);
        }

        // Setting the background resource replaces the previously tinted drawable, so the swatch
        // colour is applied again here.
        Drawable bg = colorItem.getBackground();
        if (bg instanceof LayerDrawable) {
            Drawable colorLayer = ((LayerDrawable) bg).getDrawable(1);
            if (colorLayer instanceof GradientDrawable) {
                ((GradientDrawable) colorLayer).setColor(color);
            }
        }

    }
}
