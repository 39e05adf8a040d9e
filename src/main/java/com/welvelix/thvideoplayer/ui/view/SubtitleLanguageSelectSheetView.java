/*
 * Shows a full-window overlay for choosing a subtitle language, placed like the file browser: a
 * bottom sheet in portrait and a 400dp right-hand panel in landscape. show() removes the view from
 * the Activity's content view and adds it again. It then lays it out, posts a ViewTask and plays
 * the slide-in. adjustHeight() keeps the portrait sheet between 240dp and 600dp tall. dismiss()
 * plays the slide-out and detaches the view only when it ends, then tells the dismiss listener.
 * setSelectedLanguage() keeps the chosen language and the adapter in step.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LayoutParamsFactory;

import com.applovin.impl.c9_2;

import app.media.ViewTask;

import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.LayoutRefreshListener;

import app.capture.VideoPlayerUtils;

import app.subtitle3.SubtitleLanguageAdapter;

import app.util.DimenUtils;

import subtitle.SubtitleSheetManager;

/**
 * 字幕语言选择底部面板
 * <p>
 * 竖屏：全屏宽度，高度根据内容自适应
 * 横屏：宽度 400dp
 */
public final class SubtitleLanguageSelectSheetView extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {

    // ================== 字段声明 ==================

    public static final Logger2 log = new Logger2("SubtitleLanguageSelectSheetView");

    // 底部弹出面板
    public View sheetView;
    /**
     * Optional; visible with a posted task in portrait, hidden in landscape, null-checked before
     * each use.
     */
    public View shadowView;

    // 语言列表 RecyclerView
    public RecyclerView list;

    public Button button;

    /**
     * Target of the slide-in and slide-out animations; its running animation is cleared before
     * each new one starts.
     */
    public View animationView;

    public String selectedLanguage;

    /**
     * Separate from getContext(): used only to load animations, while getContext() decides
     * orientation and the host Activity.
     */
    public Context context;

    /**
     * Notified once the view is detached, or when no exit animation could be loaded.
     */
    public SubtitleSheetManager.SheetDismissListener dismissListener;

    // 语言选择回调
    public LanguageSelectCallback callback;

    // 语言列表适配器
    public SubtitleLanguageAdapter languageSelectionCallback;

    public SubtitleLanguageSelectSheetView(Context context) {
        super(context);
    }

    /**
     * The adapter is updated only when set; otherwise only the stored language changes.
     */
    public void setSelectedLanguage(String language) {
        this.selectedLanguage = language;
        if (this.languageSelectionCallback != null) {
            this.languageSelectionCallback.selectLanguage(language);
        }
    }

    @Override
    public final void resume() {
        // Only restores visibility; it does not re-add the view, lay it out or animate it.
        setVisibility(VISIBLE);
    }

    // ================== 核心方法 ==================

    public final void updateLayout() {
        if (this.sheetView == null || this.getContext() == null) {
            return;
        }

        int orientation = this.getContext().getResources().getConfiguration().orientation;
        boolean secondaryStyle;
        // Any orientation other than portrait, including undefined, takes the landscape branch.
        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            secondaryStyle = false;
        } else {
            secondaryStyle = true;
        }

        if (!secondaryStyle) {
            // Portrait: full width, content height, pinned to the bottom of a RelativeLayout
            // parent.
            RelativeLayout.LayoutParams m = LayoutParamsFactory.relativeWithRule(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.sheetView.setLayoutParams(m);
            this.sheetView.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);
            if(this.shadowView!=null){
            this.shadowView.setVisibility(VISIBLE);
            // The c9_2 task runs later on the shadow's message queue, after the current layout
            // work.
            this.shadowView.post(new c9_2(this,4)); }

            // 56dp bottom padding in portrait compared with 24dp in landscape; the other paddings
            // are kept.
            final int bottomPadding56Dp = DimenUtils.dpToPx(56F);
            this.sheetView.setPadding(this.sheetView.getPaddingLeft(), this.sheetView.getPaddingTop(), this.sheetView.getPaddingRight(), bottomPadding56Dp);
            // A listener holding this view is registered on each portrait updateLayout() so it can
            // act after the sheet is measured.
            this.sheetView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutRefreshListener(this));
        } else {
            // Landscape: 400dp wide, full height, aligned to the end edge, translucent black, no
            // shadow.
            final int width = DimenUtils.dpToPx(400F); // 横屏：宽度 400dp
            RelativeLayout.LayoutParams m = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            m.addRule(RelativeLayout.ALIGN_PARENT_END); // 横屏时靠右显示
            this.sheetView.setLayoutParams(m);
            this.sheetView.setBackgroundColor(Color.parseColor("#CC000000"));
            if(this.shadowView!=null){
            this.shadowView.setVisibility(GONE); }
            this.sheetView.setPadding(this.sheetView.getPaddingLeft(), this.sheetView.getPaddingTop(), this.sheetView.getPaddingRight(), DimenUtils.dpToPx(24F));
        }
    }

    // 竖屏时把面板高度限制在 240dp 到 600dp 之间
    public final void adjustHeight() {
        // Works only in portrait and needs both the sheet and its layout params; landscape sizing
        // is left alone.
        if (this.sheetView != null && this.getContext() != null) {
            int orientation = this.getContext().getResources().getConfiguration().orientation;
            if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                final int MAX_HEIGHT_DP = 600;
                final int MIN_HEIGHT_DP = 240;

                // Despite the name this is the 600dp ceiling, not the screen height.
                int screenHeight = DimenUtils.dpToPx(MAX_HEIGHT_DP);
                int minHeight = DimenUtils.dpToPx(MIN_HEIGHT_DP);

                ViewGroup.LayoutParams params = this.sheetView.getLayoutParams();
                if (params != null) {
                    int currentHeight = this.sheetView.getHeight();

                    // A height of 0 means the sheet has not been measured yet, so nothing is
                    // clamped.
                    if (currentHeight > 0) {
                        // Example: 700dp measured becomes 600dp, 200dp becomes 240dp, and 400dp
                        // stays as is.
                        if (currentHeight > screenHeight) {
                            params.height = screenHeight;
                            this.sheetView.setLayoutParams(params);
                        } else if (currentHeight < minHeight) {
                            params.height = minHeight;
                            this.sheetView.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        if (this.getContext() == null) {
            return;
        }
        Logger2 logger = VideoPlayerUtils.LOG;

        Animation a;
        if (this.getContext().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            a = AnimationUtils.loadAnimation(this.context, R.anim.slide_down);
        } else {
            a = AnimationUtils.loadAnimation(this.context, R.anim.slide_right);
        }

        // Stops a slide-in that may still be running before the exit animation begins.
        this.animationView.clearAnimation();

        if (a != null) {
            this.animationView.startAnimation(a);
            // Removal and notification wait for onAnimationEnd, so the view stays attached while
            // it slides out.
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    SubtitleLanguageSelectSheetView fullscreenSubtitleLanguageSelectSheetView = SubtitleLanguageSelectSheetView.this;
                    if (fullscreenSubtitleLanguageSelectSheetView.getContext() != null) {
                        // Already detached elsewhere: there is nothing to remove, so the listener
                        // is simply notified.
                        if (fullscreenSubtitleLanguageSelectSheetView.getParent() == null) {
                            if (fullscreenSubtitleLanguageSelectSheetView.dismissListener != null) {
                                fullscreenSubtitleLanguageSelectSheetView.dismissListener.onDismiss();
                            }
                            return;
                        }
                        // With a non-Activity context, or no window or content view, the listener
                        // is not called at all.
                        if (fullscreenSubtitleLanguageSelectSheetView.getContext() instanceof Activity) {
                            Window window = ((Activity) fullscreenSubtitleLanguageSelectSheetView.getContext()).getWindow();
                            if (window != null) {
                                ViewGroup decor = (ViewGroup) window.findViewById(android.R.id.content);
                                if (decor != null) {
                                    if (fullscreenSubtitleLanguageSelectSheetView.getParent() != null) {
                                        decor.removeView(fullscreenSubtitleLanguageSelectSheetView);
                                    }
                                    if (fullscreenSubtitleLanguageSelectSheetView.dismissListener != null) {
                                        fullscreenSubtitleLanguageSelectSheetView.dismissListener.onDismiss();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // No animation loaded: the view is detached at once, and the listener is notified even
            // if detaching was skipped.
            if ((ViewGroup) this.getParent() != null && this.getContext() instanceof Activity) {
                Window window = ((Activity) this.getContext()).getWindow();
                if (window != null) {
                    ViewGroup decor = (ViewGroup) window.findViewById(android.R.id.content);
                    if (decor != null && this.getParent() != null) {
                        decor.removeView(this);
                    }
                }
            }
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
        }
    }


    @Override
    public final void hide() {
        setVisibility(GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so input does not reach views under the overlay.
        return true;
    }

    public void setLanguageSelectSheetCallback(LanguageSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    @Override
    public void setOnDismissListener(SubtitleSheetManager.SheetDismissListener listener) {
    this.dismissListener = listener;
}

    @Override
    public final void show() {
        // Casts the context straight to Activity, so show() only works when the view was created
        // with one.
        ViewGroup decor = (ViewGroup) ((Activity) this.getContext()).getWindow().findViewById(android.R.id.content);
        // Removing first means addView always finds the view unattached and places it as the
        // content view's topmost child.
        decor.removeView(this);
        // Placement is set before attaching so the first layout pass already uses the
        // orientation-specific params.
        this.updateLayout();
        decor.addView(this);
        // Posted so the ViewTask runs after the view has been added, on the view's message queue.
        this.post(new ViewTask(this,3));
        Logger2 logger = VideoPlayerUtils.LOG;

        Animation animation;
        if (this.getContext().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(this.context, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_left);
        }

        this.animationView.clearAnimation();

        if (animation != null) {
            this.animationView.startAnimation(animation);
        }
    }

    /**
     * Declares no methods; it is only stored by setLanguageSelectSheetCallback().
     */
    public interface LanguageSelectCallback {

    }
}
