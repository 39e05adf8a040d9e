/*
 * Runs one of two deferred actions, chosen by type: 0 activates the child fragment of a
 * downloaded-list parent, and any other value makes a media player video view visible.
 */
package app.download.ui;

import android.view.View;

import app.log.Logger2;
import app.player.ui.MediaPlayerVideoView;

public final class DelayedActionRunnable2 implements Runnable {
    public final int type;
    public final Object target;

    public DelayedActionRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                DownloadedParentListFragment downloadedParentListFragment = (DownloadedParentListFragment) target;
                Logger2 logger2 = DownloadedParentListFragment.logger;
                // The parent may have been detached by the time this runs, and then activation is
                // skipped.
                if (!downloadedParentListFragment.isDetached()) {
                    downloadedParentListFragment.triggerChildFragmentActive();
                }
                break;
            default:
                View mediaPlayerVideoView = (MediaPlayerVideoView) target;
                // 0 is View.VISIBLE, so the view is changed only when it is invisible or gone.
                if (mediaPlayerVideoView.getVisibility() != 0) {
                    mediaPlayerVideoView.setVisibility(0);
                    break;
                }
                break;
        }
    }
}
