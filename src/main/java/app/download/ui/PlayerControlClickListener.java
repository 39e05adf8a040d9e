/*
 * Runs one of three player or browser click actions picked by the kind code: kind 0 stops the
 * browser page load, kind 1 toggles the video's sound, and any other kind posts a delayed action
 * for the bottom bar view.
 */
package app.download.ui;

import android.media.AudioManager;
import android.os.Handler;
import android.view.View;

import analytics.AnalyticsTracker;
import app.player.settings.VideoPlayerController;
import app.task3.DispatchRunnable;
import app.videoplayer.VideoBottomBar;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.RippleButtonView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PlayerControlClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                WebBrowserFragment f = (WebBrowserFragment) target;
                AnalyticsTracker.getInstance().trackEvent("browser_stop", null);
                f.webView.stopLoading();
                TitleBar tb = f.titleBar;
                if (tb != null) {
                    // The title bar is refreshed after stopping so its buttons match the stopped
                    // page; a missing bar is skipped.
                    tb.updateButtons();
                }
                return;
            case 1:
                VideoBottomBar vbb = (VideoBottomBar) target;
                View bar = vbb.bottomBar;
                VideoPlayerController vpc = vbb.getPlaybackInfo();
                if (vpc != null) {
                    AudioManager am = (AudioManager) bar.getContext().getSystemService("audio");
                    // Stream 3 at volume 0 calls toggleMute, while any other volume or a missing
                    // audio service calls muteVolume.
                    if (am != null && am.getStreamVolume(3) == 0) {
                        vpc.toggleMute();
                    } else {
                        vpc.muteVolume();
                    }

                    RippleButtonView rb = vbb.volumeButton;
                    if (rb != null) {
                        // Volume is read again after the change, so the button is highlighted only
                        // when stream 3 is now at 0.
                        AudioManager am2 = (AudioManager) bar.getContext().getSystemService("audio");
                        rb.setHighlighted(am2 == null || am2.getStreamVolume(3) != 0 ? false : true);
                    }
                }
                return;
            default:
                VideoBottomBarView vbv = (VideoBottomBarView) target;
                // Runs 200 ms later on a Handler bound to the calling thread's looper.
                new Handler().postDelayed(new DispatchRunnable(vbv, 1), 200);
                return;
        }
    }
}
