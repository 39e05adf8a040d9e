/*
 * Handles the full-screen player's action-bar buttons: adapt-to-screen zoom, sleep timer, A-B
 * repeat, play speed, equalizer and saving A-B points. Every handler reads and writes state on the
 * owning FullScreenVideoController, such as the zoom flags, the A-B loop ends, the current speed
 * and the open sheet or popup. Handlers that open a sheet or popup store it on the controller and
 * hide the controls; the play-speed popup's dismiss callback shows them again. The zoom, A-B
 * repeat and A-B point handlers end by rescheduling the auto-hide of the controls.
 */
package app.videoplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;

import app.adapters.EventTracker;
import app.player.dialogs.PlaybackProgress;
import app.player.settings.VideoPlayerController;
import app.player.ui.EqualizerSheetView;
import app.player.ui.PlaySpeedPopupView;
import app.player.ui.SleepTimerSheet;
import app.player.ui.VideoPlayer;
import app.util.AdapterCache;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import playback.ActionBarListenerHolder;
import app.player.model.PlaySpeed;

public final class PlayerActionListener implements ActionBarListenerHolder {
    public final FullScreenVideoController owner;

    public PlayerActionListener(FullScreenVideoController fullScreenVideoController) {
        owner = fullScreenVideoController;
    }

    @Override
    public final void onAdaptToScreenClick(int width, int height) {
        FullScreenVideoController fullScreenVideoController = owner;
        VideoCoverView videoCoverView = fullScreenVideoController.coverView;
        View controllerView = fullScreenVideoController.getVideoView();
        // Without a video view there is nothing to zoom, so no flag is changed and nothing is
        // logged.
        if (controllerView == null) {
            return;
        }
        // Moves the view back to its layout position and resets scale around the top-left corner,
        // undoing any earlier pan or zoom before a new scale is chosen.
        controllerView.setX(controllerView.getLeft());
        controllerView.setY(controllerView.getTop());
        controllerView.setPivotX(0.0f);
        controllerView.setPivotY(0.0f);
        controllerView.setScaleX(1.0f);
        controllerView.setScaleY(1.0f);
        // Any later scaling is centred on the view.
        controllerView.setPivotX(controllerView.getWidth() / 2.0f);
        controllerView.setPivotY(controllerView.getHeight() / 2.0f);
        // When isCastShown is false, the view is scaled to fill the screen and the flag is set;
        // otherwise scale returns to 1 and the flag is cleared. Repeated clicks therefore toggle
        // between the two.
        if (!fullScreenVideoController.isCastShown) {
            VideoPlayer videoPlayer = (VideoPlayer) controllerView;
            int videoWidth = videoPlayer.getVideoWidth();
            int videoHeight = videoPlayer.getVideoHeight();
            // If the video size is not known yet, no scale is applied, but the flag still flips
            // and the click is logged as adapt.
            if (videoWidth != 0 && videoHeight != 0) {
                float screenWidth = ((float) videoWidth) / ((float) width);
                float screenHeight = ((float) videoHeight) / ((float) height);
                // Compares the video-to-screen ratio on each axis and scales so the video fills
                // the other axis. Example on 1920x1080 with 640x480 video: the ratios are 0.333
                // and 0.444, so the else branch gives 1920 / ((1080/480)*640) = 1920/1440 = 1.333.
                // Example with 1920x800 video: the ratios are 1.0 and 0.741, so the first branch
                // gives 1080 / ((1920/1920)*800) = 1.35.
                float videoScale = screenWidth > screenHeight ? ((float) height) / ((((float) width) / videoWidth) * videoHeight) : ((float) width) / ((((float) height) / videoHeight) * videoWidth);
                controllerView.setScaleX(videoScale);
                controllerView.setScaleY(videoScale);
            }
            fullScreenVideoController.isCastShown = true;
            EventTracker.trackWithParam("result", "adapt", AnalyticsTracker.getInstance(), "click_adapt_to_screen");
        } else {
            controllerView.setScaleX(1.0f);
            controllerView.setScaleY(1.0f);
            fullScreenVideoController.isCastShown = false;
            EventTracker.trackWithParam("result", "original", AnalyticsTracker.getInstance(), "click_adapt_to_screen");
        }
        // The cover view's pivot mode gets the old value of isSleepTimerShown and its translation
        // is reset. The flag is then inverted, so it alternates on each click.
        videoCoverView.setMSetPivot(fullScreenVideoController.isSleepTimerShown);
        videoCoverView.mTranslationX = 0.0f;
        videoCoverView.mTranslationY = 0.0f;
        fullScreenVideoController.isSleepTimerShown = !fullScreenVideoController.isSleepTimerShown;
        // Every bottom bar is handed the video view after the zoom change.
        fullScreenVideoController.forEachBottomBar(new ViewAddConsumer(controllerView));
        fullScreenVideoController.scheduleHideControls();
    }

    @Override
    public final void onSleepTimerClick() {
        FullScreenVideoController fullScreenVideoController = owner;
        VideoPlayerController videoPlayerControl = fullScreenVideoController.getPlayerController();
        // No sheet is opened without a player controller or an attached activity.
        if (videoPlayerControl == null) {
            return;
        }
        FragmentActivity activity = fullScreenVideoController.fragmentHolder.getActivity();
        if (activity == null) {
            return;
        }
        // Controls are hidden before the sheet is built. The sheet is kept in the controller's
        // sleepTimerSheet field while it is open.
        fullScreenVideoController.hideControllers(false);
        fullScreenVideoController.sleepTimerSheet = new SleepTimerSheet(activity);
        fullScreenVideoController.sleepTimerSheet.setSleepTimerController(videoPlayerControl);
        // The sheet reads duration and position from the controller's fields on each call, so it
        // sees live values rather than a snapshot taken now.
        fullScreenVideoController.sleepTimerSheet.setVideoPlayerInfoProvider(new PlaybackProgress() {
            @Override 
            public final long getDuration() {
                return owner.totalDuration;
            }

            @Override 
            public final long getCurrentPosition() {
                return owner.currentPosition;
            }
        });
        fullScreenVideoController.sleepTimerSheet.setTimerSheetCallback(new io.bidmachine.y1_2(this, 2));
        fullScreenVideoController.sleepTimerSheet.show();
    }

    @Override
    public final void onAbRepeatClick() {
        AnalyticsTracker.getInstance().trackEvent("click_ab_repeat", null);
        FullScreenVideoController fullScreenVideoController = owner;
        // A negative end on either side means no loop is set. In that case the click toggles the
        // A-B picker view: it is shown if missing or not visible (0 is View.VISIBLE) and hidden
        // otherwise. With both ends set, the click clears the loop and hides the picker.
        if (fullScreenVideoController.abLoopStart < 0 || fullScreenVideoController.abLoopEnd < 0) {
            View abLoopView = fullScreenVideoController.abLoopView;
            if (abLoopView == null || abLoopView.getVisibility() != 0) {
                fullScreenVideoController.showAbLoopView();
            } else {
                fullScreenVideoController.hideAbLoopView();
            }
        } else {
            fullScreenVideoController.clearAbLoop();
            fullScreenVideoController.hideAbLoopView();
        }
        fullScreenVideoController.scheduleHideControls();
    }

    @Override
    public final void onPlaySpeedClick() {
        FullScreenVideoController fullScreenVideoController = owner;
        PlaySpeedPopupView playSpeedPopupView = new PlaySpeedPopupView(fullScreenVideoController.context);
        fullScreenVideoController.playSpeedPopup = playSpeedPopupView;
        // Offered speeds are all PlaySpeed constants in declaration order, and the current speed
        // is marked by its ordinal, so list positions and ordinals line up.
        List<PlaySpeed> speeds = Arrays.asList(PlaySpeed.values());
        playSpeedPopupView.show(fullScreenVideoController.currentSpeed.ordinal(), speeds);
        // The slide-up animation runs on the speed grid; any running animation is cleared first,
        // and a null load simply skips it.
        Animation animation = AnimationUtils.loadAnimation(playSpeedPopupView.context, R.anim.slide_up);
        playSpeedPopupView.speedGrid.clearAnimation();
        if (animation != null) {
            playSpeedPopupView.speedGrid.startAnimation(animation);
        }
        fullScreenVideoController.playSpeedPopup.setPlaySpeedCallback(new PlaySpeedPopupView.PlaySpeedCallback() { 
            @Override 
            public final void onDismissed() {
                FullScreenVideoController fullScreenVideoController = owner;
                // Clearing the popup field on dismiss records that no speed popup is open, then
                // the controls come back.
                fullScreenVideoController.playSpeedPopup = null;
                fullScreenVideoController.showControllerView();
            }

            @Override 
            public final void onSpeedSelected(int index) {
                // index is a position in the list built from PlaySpeed.values(), so it maps
                // straight back to the constant.
                PlaySpeed playSpeed = PlaySpeed.values()[index];
                FullScreenVideoController fullScreenVideoController = owner;
                // The speed goes to the player first, then the controller's current speed and the
                // action bar label are updated, and finally the choice is logged.
                fullScreenVideoController.callback.setPlaySpeed(playSpeed, true);
                fullScreenVideoController.currentSpeed = playSpeed;
                VideoActionBarView videoActionBarView = fullScreenVideoController.actionBar;
                if (videoActionBarView != null) {
                    String str = playSpeed.label;
                    // The speed button's first child is updated only when it is a TextView;
                    // updateSpeedText runs either way.
                    View childAt = videoActionBarView.speedButton.getChildAt(0);
                    if (childAt instanceof TextView) {
                        ((TextView) childAt).setText(str);
                    }
                    videoActionBarView.updateSpeedText();
                }
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("result", playSpeed.label);
                instance.trackEvent("click_play_speed", hashMap);
            }
        });
        // The popup is already shown when the controls are hidden here.
        fullScreenVideoController.hideControllers(true);
    }

    @Override
    public final void onEqualizerClick() {
        FullScreenVideoController fullScreenVideoController = owner;
        FragmentActivity activity = fullScreenVideoController.fragmentHolder.getActivity();
        // No equalizer sheet is opened without an attached activity.
        if (activity == null) {
            return;
        }
        // Controls are hidden first, then the sheet is stored on the controller and shown; its
        // dismiss callback is a p_2 built with this listener.
        fullScreenVideoController.hideControllers(false);
        fullScreenVideoController.bottomSheet = new EqualizerSheetView(activity);
        fullScreenVideoController.bottomSheet.setEqualizerDismissCallback(new com.applovin.impl.adview.p_2(this, 4));
        fullScreenVideoController.bottomSheet.show();
    }

    @Override
    public final void onAbLoopPointsSet() {
        AdapterCache instance = AdapterCache.getInstance();
        FullScreenVideoController fullScreenVideoController = owner;
        // Both loop ends are stored under fixed AdapterCache keys, so other code can read them by
        // key.
        instance.put(fullScreenVideoController.abLoopStart, "ab_loop_point_a");
        AdapterCache.getInstance().put(fullScreenVideoController.abLoopEnd, "ab_loop_point_b");
        PlayerUiCallback playerUiCallback = fullScreenVideoController.callback;
        // The callback may be null, in which case the overlay permission check is skipped.
        if (playerUiCallback != null) {
            playerUiCallback.checkOverlayPermission();
        }
        fullScreenVideoController.scheduleHideControls();
    }
}
