/*
 * Handles three toolbar clicks by actionType. Value 0 reloads the browser's WebView and refreshes
 * its title bar buttons, 1 cycles the video player's repeat mode, and any other value posts
 * MultiTaskRunnable action 3 for a VideoBottomBarView after 200 ms.
 */
package app.download.ui;

import android.os.Handler;
import android.view.View;

import analytics.AnalyticsTracker;
import app.player.model.RepeatMode;
import app.player.settings.VideoPlayerController;
import app.videoplayer.MultiTaskRunnable;
import app.videoplayer.VideoBottomBar;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ToolbarClickListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                WebBrowserFragment browser = (WebBrowserFragment) this.target;
                AnalyticsTracker.getInstance().trackEvent("browser_refresh", null);
                browser.webView.reload();
                TitleBar titleBar = browser.titleBar;
                // The reload has already been issued, so a missing title bar only skips the button
                // update.
                if (titleBar != null) {
                    titleBar.updateButtons();
                }
                return;
            }
            case 1: {
                VideoBottomBar videoBottomBar = (VideoBottomBar) this.target;
                VideoPlayerController controller = videoBottomBar.getPlaybackInfo();
                // Without a playback controller the click is ignored.
                if (controller != null) {
                    // Cycle the repeat mode: list -> single -> random -> list
                    RepeatMode current = controller.repeatMode;
                    RepeatMode next = RepeatMode.RepeatSingle;
                    RepeatMode repeatList = RepeatMode.RepeatList;
                    // Traced: RepeatList keeps next at RepeatSingle, and RepeatSingle becomes
                    // RANDOM. RANDOM, and any other value, falls back to RepeatList.
                    if (current != repeatList) {
                        if (current == next) {
                            next = RepeatMode.RANDOM;
                        } else {
                            next = repeatList;
                        }
                    }
                    controller.setRepeatMode(next);
                    videoBottomBar.updateRepeatMode();
                }
                return;
            }
            default:
                // new Handler() binds to the calling thread's Looper, which is the UI thread for a
                // click, so the runnable runs there 200 ms later.
                new Handler().postDelayed(new MultiTaskRunnable((VideoBottomBarView) this.target, 3), 200L);
                return;
        }
    }
}
