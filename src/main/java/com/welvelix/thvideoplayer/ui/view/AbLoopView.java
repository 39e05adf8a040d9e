/*
 * Hosts an inflated A–B loop popup, with buttons and time labels for the two loop points, and
 * pushes a chosen range into the player. The popup is inflated for the current screen orientation
 * and its controls are bound to click handlers that receive this view; updateLayout repeats both
 * steps. pointA and pointB are milliseconds, with -1 meaning unset, and the setters refresh the
 * labels. applyLoop copies the pair into the FullScreenVideoController reached through the
 * callback, its player controller, bottom bars and cover view. The callback must be a
 * FullScreenVideoController.PlayerListener, because setCallback, bindViews and applyLoop cast it.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.ge_2;

import app.download.ui.DialogActionClickListener5;
import app.download.ui.FilterClickListener;
import app.download.ui.NavigationClickListener;
import app.download.ui.PasscodeAbLoopClickListener;

import app.log.Logger2;
import app.player.settings.VideoPlayerController;
import app.util.AppUtils;
import analytics.AnalyticsTracker;

import java.util.Locale;

import app.videoplayer.AbLoopRangeConsumer;
import app.videoplayer.BottomBarListener;
import app.videoplayer.FullScreenVideoController;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class AbLoopView extends FrameLayout {
    public static final Logger2 LOG = new Logger2("AbLoopView");

    public View popupView;
    public FrameLayout pointAButton;
    public FrameLayout pointBButton;
    public ImageView closeButton;
    public TextView pointALabel;
    public TextView pointBLabel;

    /**
     * Loop ends in milliseconds. -1 shows the placeholder text in the matching label.
     */
    public long pointA = -1;
    public long pointB = -1;
    /**
     * Video length in ms, read from the controller once a callback is set. It only decides whether
     * formatTime shows hours.
     */
    public long duration = 0;
    /**
     * Set true when the screen is landscape at construction; nothing here updates it afterwards.
     */
    public boolean nightMode = false;

    public interface Callback {
        /** The view was closed with its loop cleared. */
        void close();
    }
    public Callback callback;

    public AbLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nightMode = AppUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE;
        inflatePopup();
        bindViews();
    }

    public final void inflatePopup() {
        // Removing the previous popup first keeps re-inflation from stacking two copies.
        if (popupView != null) {
            removeView(popupView);
        }
        // The orientation is set from the screen on a copy of the configuration, so
        // orientation-specific layouts match the display. The wrapper keeps the current theme.
        Configuration configuration = new Configuration(getContext().getResources().getConfiguration());
        configuration.orientation = AppUtils.getScreenOrientation(getContext());
        Context configContext = getContext().createConfigurationContext(configuration);
        Context themedContext = new ContextThemeWrapper(configContext, getContext().getTheme());
        // Inflated unattached so that the layout params come from this FrameLayout, then added
        // explicitly.
        popupView = LayoutInflater.from(themedContext).inflate(R.layout.th_view_ab_loop_popup, this, false);
        addView(popupView);
    }

    public final void bindViews() {
        pointAButton = findViewById(R.id.btn_point_a);
        pointBButton = findViewById(R.id.btn_point_b);
        closeButton = findViewById(R.id.btn_close);
        pointALabel = findViewById(R.id.tv_time_range_a);
        pointBLabel = findViewById(R.id.tv_time_range_b);
        // 初始化时获取视频时长
        if (callback != null) {
            duration = ((FullScreenVideoController.PlayerListener) callback).controller.totalDuration;
            updateLabels();
        } else {
            updateLabels();
        }
        // Each control is optional in the layout, so handlers are attached only to views that were
        // found.
        if (pointAButton != null)
            pointAButton.setOnClickListener(new PasscodeAbLoopClickListener(this, 3));
        if (pointBButton != null)
            pointBButton.setOnClickListener(new NavigationClickListener(this, 3));
        if (pointALabel != null) {
            pointALabel.setClickable(true);
            pointALabel.setFocusable(true);
            pointALabel.setOnClickListener(new DialogActionClickListener5(this, 2));
        }
        if (pointBLabel != null) {
            pointBLabel.setClickable(true);
            pointBLabel.setFocusable(true);
            pointBLabel.setOnClickListener(new ge_2(this, 4));
        }
        if (closeButton != null) {
            closeButton.setClickable(true);
            closeButton.setOnClickListener(new FilterClickListener(this, 3));
        }
        updateLabels();
    }

    public final String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Example: 3725000ms splits into 1h 2m 5s. That gives "01:02:05" when duration is at least
        // an hour, and otherwise "02:05", with the hours dropped.
        if (duration > 0 && duration / 3600000 >= 1) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * 应用循环点
     */
    public final void applyLoop() {
        if (callback != null) {
            final FullScreenVideoController.PlayerListener listener = (FullScreenVideoController.PlayerListener) callback;
            final long fromMillis = pointA;
            final long toMillis = pointB;
            final FullScreenVideoController controller = listener.controller;
            // Read before the fields are overwritten, to tell whether a valid loop already
            // existed.
            long previousStart = controller.abLoopStart;
            boolean abLoopHighlight = previousStart >= 0 && controller.abLoopEnd >= 0;
            controller.abLoopStart = fromMillis;
            controller.abLoopEnd = toMillis;
            // 更新viewModel
            final VideoPlayerController videoPlayer = controller.getPlayerController();
            if (videoPlayer != null) {
                videoPlayer.pendingSeekPosition = fromMillis;
                videoPlayer.pendingSeekDuration = toMillis;
            }
            FullScreenVideoController.logger.debug("AB loop changed: A=" + fromMillis + "ms, B=" + toMillis + "ms");
            controller.forEachBottomBar(new AbLoopRangeConsumer(fromMillis, toMillis, new BottomBarListener()));
            // 同步到 coverView
            if (controller.coverView != null) {
                controller.coverView.abLoopStart = fromMillis;
                controller.coverView.abLoopEnd = toMillis;
            }
            // A valid loop needs both ends set and A before B. For example, A=5000 and B=2000 is
            // still stored everywhere, but it turns the highlight off.
            if (fromMillis >= 0 && toMillis >= 0 && fromMillis < toMillis) {
                controller.updateAbLoopHighlight(true);
                // The success event fires only when going from no loop to a valid one, not on each
                // change to an existing loop.
                if (!abLoopHighlight) {
                    AnalyticsTracker.getInstance().trackEvent("set_ab_repeat_success", null);
                }
            } else {
                controller.updateAbLoopHighlight(false);
            }
        }
    }

    /**
     * 更新标签显示
     */
    public final void updateLabels() {
        String text = getContext().getString(R.string.set);
        if (pointALabel != null) {
            // Only exactly -1 shows the placeholder; any other value, even a negative one, is
            // formatted.
            if (pointA == -1) {
                pointALabel.setText(text);
            } else {
                pointALabel.setText(formatTime(pointA));
            }
        }
        if (pointBLabel != null) {
            if (pointB == -1) {
                pointBLabel.setText(text);
            } else {
                pointBLabel.setText(formatTime(pointB));
            }
        }
    }

    /** After an orientation change the popup is inflated again for the new layout and rebound. */
    public final void updateLayout() {
        inflatePopup();
        bindViews();
    }

    /** Clears both loop points and shows the placeholders again. */
    public final void reset() {
        // Only this view's fields change; the controller keeps its loop until applyLoop runs.
        pointA = -1;
        pointB = -1;
        updateLabels();
    }

    // --- Getter/Setter ---
    public long getPointA() {
        return pointA;
    }

    public void setPointA(long pointA) {
        this.pointA = pointA;
        updateLabels();
    }

    public long getPointB() {
        return pointB;
    }

    public void setPointB(long pointB) {
        this.pointB = pointB;
        updateLabels();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        // A non-null callback must be a PlayerListener. Its duration is read at once, so
        // formatTime picks the right pattern.
        if (callback != null) {
            duration = ((FullScreenVideoController.PlayerListener) callback).controller.totalDuration;
            updateLabels();
        }
    }
}
