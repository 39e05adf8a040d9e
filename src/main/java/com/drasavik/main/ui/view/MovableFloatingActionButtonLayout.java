/*
 * Implements a draggable column of floating buttons for cloud-stream play, detected videos and
 * detected images. Taps arrive as onTap with a screen y. The layout maps that y into vertical
 * bands chosen by which buttons are visible and forwards each band to the listener, cast to
 * BrowserFabListener. initView binds the children and starts the image button disabled.
 * updateImageFabCount and resetDetectedVideoFab restyle the buttons. isLocked reports true while
 * the video tips text is showing.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.download.ui.BrowserFabListener;
import app.download.ui.WebBrowserFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui2.DraggableFloatingLayout;

import app.log.MainThreadPoster;

import app.util.DimenUtils;
import app.util.LocaleUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class MovableFloatingActionButtonLayout extends DraggableFloatingLayout {


    public FabClickListener fabClickListener;
    public FloatingActionButton cloudStreamPlayFab;
    public ConstraintLayout detectedImagesLayout;
    public FloatingActionButton imageFab;
    public TextView detectedImagesCountTv;
    public FloatingActionButton detectedVideoFab;
    public TextView detectedVideosCountTv;
    public TextView videoTipsTv;
    public LottieAnimationView loadingAnimationView;
    public ImageView detectedVideosErrorIv;

    /**
     * Empty marker type; onTap casts any set listener to BrowserFabListener, so other
     * implementations would fail with ClassCastException.
     */
    public interface FabClickListener {
    }

    public MovableFloatingActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 根据点击位置判断点中的是哪个按钮
    @Override
    public final void onTap(View parent, float y) {
        float h = parent.getHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // Converts y to view-local by subtracting the view's screen top. The dpToPx(0) terms leave
        // y and h unchanged. Taps at or above the top are ignored.
        y = y - location[1] - DimenUtils.dpToPx(0);
        h = h - DimenUtils.dpToPx(0) - DimenUtils.dpToPx(0);

        if (y > 0) {

            // Images and cloud-stream both visible: the height splits into thirds. With h = 300, y
            // < 100 clears images on the presenter, 100 to 200 is the video button, and 200 or
            // more is images.
            if ((detectedImagesLayout.getVisibility() == View.VISIBLE)
                    && (cloudStreamPlayFab.getVisibility() == View.VISIBLE)) {

                if (y < h / 3.0f) {
                    if (fabClickListener != null) {
                        BrowserFabListener browserFabListener = (BrowserFabListener) fabClickListener;
                        WebBrowserFragment.LOG.debug("onCloudStreamPlayFabClick");
                        browserFabListener.fragment.presenterDelegate.getPresenter().onImageClear();
                    }
                } else if (y < h / 3.0f * 2.0f) {
                    if (fabClickListener != null) {
                        ((BrowserFabListener) fabClickListener).onDetectedVideoFabClick();
                    }
                } else {
                    if (fabClickListener != null) {
                        ((BrowserFabListener) fabClickListener).onDetectedImagesFabClick();
                    }
                }

            } else if ((detectedImagesLayout.getVisibility() == View.VISIBLE) &&
                    (cloudStreamPlayFab.getVisibility() != View.VISIBLE)) {

                // Two buttons, with a 24dp dead zone centred on the middle. With h = 200 px and
                // 12dp = 36 px, y < 64 is video, y > 136 is images, and taps in between do
                // nothing.
                if (y < h / 2.0f - DimenUtils.dpToPx(12)) {
                    if (fabClickListener != null) {
                        ((BrowserFabListener) fabClickListener).onDetectedVideoFabClick();
                    }
                } else if (y > h / 2.0f + DimenUtils.dpToPx(12)) {
                    if (fabClickListener != null && detectedImagesLayout.getVisibility() == View.VISIBLE) {
                        ((BrowserFabListener) fabClickListener).onDetectedImagesFabClick();
                    }
                }

            } else if ((detectedImagesLayout.getVisibility() != View.VISIBLE) &&
                    (cloudStreamPlayFab.getVisibility() != View.VISIBLE)) {
                // Only the video button remains, so any tap below the top goes to it.
                if (fabClickListener != null) {
                    ((BrowserFabListener) fabClickListener).onDetectedVideoFabClick();
                }
            } else if ((detectedImagesLayout.getVisibility() != View.VISIBLE) &&
                    (cloudStreamPlayFab.getVisibility() == View.VISIBLE)) {

                // Cloud-stream is on top and video below, split by the same 24dp dead zone around
                // the middle.
                if (y < h / 2.0f - DimenUtils.dpToPx(12)) {
                    if (fabClickListener != null) {
                        BrowserFabListener browserFabListener = (BrowserFabListener) fabClickListener;
                        WebBrowserFragment.LOG.debug("onCloudStreamPlayFabClick");
                        browserFabListener.fragment.presenterDelegate.getPresenter().onImageClear();
                    }
                } else if (y > h / 2.0f + DimenUtils.dpToPx(12)) {
                    if (fabClickListener != null) {
                        ((BrowserFabListener) fabClickListener).onDetectedVideoFabClick();
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        super.initView();

        cloudStreamPlayFab = findViewById(R.id.fab_cloud_stream_play);
        detectedImagesLayout = findViewById(R.id.ll_detected_images);
        imageFab = findViewById(R.id.fab_detected_images);

        detectedImagesCountTv = findViewById(R.id.tv_detected_images);

        detectedVideoFab = findViewById(R.id.fab_detected_videos);
        detectedVideosCountTv = findViewById(R.id.tv_detected_videos);
        videoTipsTv = findViewById(R.id.tv_video_tips);
        loadingAnimationView = findViewById(R.id.lottie_animation);
        detectedVideosErrorIv = findViewById(R.id.iv_detected_videos_error);

        updateImageFabCount(0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.movable_fab_layout;
    }

    @Override
    public final boolean isLocked() {
        // True only while a listener is set and the tips text is visible.
        if (fabClickListener != null && videoTipsTv != null && videoTipsTv.getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;
    }

    public void setOnFabClickListener(FabClickListener fabClickListener) {
        this.fabClickListener = fabClickListener;
    }

    public FloatingActionButton getDetectedVideoFab() {
        return detectedVideoFab;
    }

    public FloatingActionButton getCloudStreamPlayFab() {

        return cloudStreamPlayFab;
    }


    /**
     * A positive size shows the primary tint, full opacity and the count; zero or negative greys
     * the button to 0.8 alpha and hides the count. Sizes up to 999 print in locale digits, for
     * example 42 shows as "42", while 1500 shows "···". imageFab is not null-checked.
     */
    public final void updateImageFabCount(int size) {
        if (detectedImagesLayout != null && detectedImagesCountTv != null) {
            if (size > 0) {
                imageFab.setBackgroundTintList(ColorStateList.valueOf(MainThreadPoster.appContext.getColor(R.color.primary_color)));
                imageFab.setAlpha(1.0f);
                detectedImagesCountTv.setVisibility(View.VISIBLE);

                String text;
                if (size <= 999) {
                    text = String.format(LocaleUtils.getLocale(), "%d", size);
                } else {
                    text = "···";
                }
                detectedImagesCountTv.setText(text);
            } else {
                imageFab.setBackgroundTintList(ColorStateList.valueOf(MainThreadPoster.appContext.getColor(R.color.fab_disabled)));
                imageFab.setAlpha(0.8f);
                detectedImagesCountTv.setVisibility(View.GONE);
            }
        }
    }



    public TextView getDetectedVideosCountTv() {
        return detectedVideosCountTv;
    }


    /**
     * Returns the video button to idle: the loader, count, error icon and cloud-stream button are
     * all hidden. Requires initView to have bound these views.
     */
    public final void resetDetectedVideoFab() {
        loadingAnimationView.setVisibility(View.GONE);
        detectedVideoFab.setImageResource(R.drawable.ic_vector_video_floating_button);

        detectedVideoFab.setBackgroundTintList(
                ColorStateList.valueOf(MainThreadPoster.appContext.getColor(R.color.fab_disabled)));
        detectedVideoFab.setAlpha(0.8f);
        detectedVideosCountTv.setVisibility(View.GONE);
        detectedVideosErrorIv.setVisibility(View.GONE);
        cloudStreamPlayFab.setVisibility(View.GONE);
    }

    public void setMarginBottom(int margin) {
        // Puts this view's bottom margin px above its parent's bottom, instantly. For example,
        // parent 1000, self 200 and margin 50 give y = 750. Needs a laid-out View parent.
        float y = ((View) getParent()).getHeight() - getHeight() - margin;
        animate().y(y).setDuration(0).start();
    }

}
