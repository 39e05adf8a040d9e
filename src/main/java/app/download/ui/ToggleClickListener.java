/*
 * Holds a type and a target, and each click casts the target to the class for that type. The
 * background-audio branch follows a chain of listeners from the audio view through the video
 * bottom bar to the video fragment, and stops quietly at the first missing link.
 */
package app.download.ui;

import android.view.View;

import com.applovin.impl.hb_2;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.ui.callback2.BatchOperationListener;
import app.videoplayer.VideoBottomBar;
import app.cast.VideoViewFragment;
import app.player.ui.BackgroundPlaybackPanel;

/**
 * Dispatch by type. 0 forwards the header action to the list presenter, and any other value
 * returns from background audio to the video.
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
        switch (this.type) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.target;
                Logger2 logger2 = DownloadedListFragment.LOG;
                ((BatchOperationListener) downloadedListFragment.presenterDelegate.getPresenter()).onHeaderActionClicked();
                return;
            default:
                // The audio view's listener is cast to a SupportedLinkListener whose target is the
                // video bottom bar. The analytics event is sent only when that listener exists.
                BackgroundAudioView.ClickListener audioListener = ((BackgroundAudioView) this.target).listener;
                if (audioListener != null) {
                    VideoBottomBar videoBottomBar = (VideoBottomBar) ((SupportedLinkListener) audioListener).target;
                    AnalyticsTracker.getInstance().trackEvent("click_back_to_video", null);
                    VideoViewFragment videoViewFragment = videoBottomBar.listener;
                    if (videoViewFragment != null) {
                        BackgroundPlaybackPanel backgroundPlaybackPanel = videoViewFragment.backgroundAudioHelper;
                        // With a playback panel, its host hides the background UI and the
                        // follow-up task is posted to the host's view queue; if the host has no
                        // view, the task runs at once.
                        if (backgroundPlaybackPanel != null) {
                            BackgroundPlaybackPanel.LOG.debug("exitFromUserToFullscreen");
                            VideoViewFragment<?> videoViewFragment2 = backgroundPlaybackPanel.host;
                            videoViewFragment2.hideBackgroundPlaybackUi();
                            View view = videoViewFragment2.getView();
                            hb_2 postTask = new hb_2(backgroundPlaybackPanel, 4);
                            if (view != null) {
                                view.post(postTask);
                                return;
                            } else {
                                postTask.run();
                                return;
                            }
                        }
                        // With no panel, the fragment only hides the background UI and no
                        // follow-up task runs.
                        videoViewFragment.hideBackgroundPlaybackUi();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
