package app.download.ui;

import android.view.View;

import com.applovin.impl.hb_2;
import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.thinklist.ToggleButtonListenerAdapter;
import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.ui.callback2.BatchOperationListener;
import app.videoplayer.VideoBottomBar;
import app.cast.VideoViewFragment;
import app.player.ui.BackgroundPlaybackPanel;

/**
 * Dispatch by type. 0 forwards the header action to the list presenter, 1 toggles a
 * ThinkToggleButton, and any other value returns from background audio to the video.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToggleClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        boolean z;
        switch (this.type) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.target;
                Logger2 logger2 = DownloadedListFragment.LOG;
                ((BatchOperationListener) downloadedListFragment.presenterDelegate.getPresenter()).onHeaderActionClicked();
                return;
            case 1:
                ThinkToggleButton thinkToggleButton = (ThinkToggleButton) this.target;
                ThinkToggleButton.OnClickCallback clickCallback = thinkToggleButton.clickCallback;
                if (clickCallback != null) {
                    // clickCallback must be a ToggleButtonListenerAdapter.
                    ToggleListItem toggleListItem = ((ToggleButtonListenerAdapter) clickCallback).item;
                    ToggleListItem.ToggleListener toggleListener = toggleListItem.toggleListener;
                    if (toggleListener != null) {
                        toggleListItem.getPosition();
                        // The listener decides whether the toggle goes ahead; with no listener it
                        // always does. A false result leaves the button state unchanged.
                        z = toggleListener.onToggle(toggleListItem.getId(), thinkToggleButton.isOn);
                    } else {
                        z = true;
                    }
                    if (!z) {
                        return;
                    }
                }
                // Flips the current state.
                if (thinkToggleButton.isOn) {
                    thinkToggleButton.turnOff(true);
                    return;
                } else {
                    thinkToggleButton.turnOn(true);
                    return;
                }
            default:
                BackgroundAudioView.Listener audioListener = ((BackgroundAudioView) this.target).listener;
                if (audioListener != null) {
                    // audioListener must be a SupportedLinkListener whose target is a
                    // VideoBottomBar.
                    VideoBottomBar videoBottomBar = (VideoBottomBar) ((SupportedLinkListener) audioListener).target;
                    AnalyticsTracker.getInstance().trackEvent("click_back_to_video", null);
                    VideoViewFragment videoViewFragment = videoBottomBar.videoFragment;
                    if (videoViewFragment != null) {
                        BackgroundPlaybackPanel backgroundPlaybackPanel = videoViewFragment.backgroundAudioHelper;
                        if (backgroundPlaybackPanel != null) {
                            BackgroundPlaybackPanel.LOG.debug("exitFromUserToFullscreen");
                            VideoViewFragment<?> videoViewFragment2 = backgroundPlaybackPanel.playbackHost;
                            // Playback is restored before the follow-up task is queued.
                            videoViewFragment2.restorePlayback();
                            View view = videoViewFragment2.getView();
                            hb_2 postTask = new hb_2(backgroundPlaybackPanel, 4);
                            // Posted through the fragment's view when there is one. Without a
                            // view, the task runs at once instead.
                            if (view != null) {
                                view.post(postTask);
                                return;
                            } else {
                                postTask.run();
                                return;
                            }
                        }
                        // Without a background playback panel, the fragment just restores
                        // playback.
                        videoViewFragment.restorePlayback();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
