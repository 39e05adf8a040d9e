/*
 * Task that asks the fragment's video player controller to update itself when active. It does
 * nothing if the fragment is no longer added or if the play manager or its controller is null.
 */
package app.cast;

import app.player.settings.VideoPlayerController;

import app.videoplayer.VideoPlayManager;

public final class RefreshCastRunnable implements Runnable {
    public final VideoViewFragment fragment;


    public RefreshCastRunnable(VideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        VideoViewFragment fragment = this.fragment;
        // The task may run after the fragment was removed, so detached fragments are skipped.
        if (fragment.isAdded()) {

            VideoPlayerController controller;
            VideoPlayManager videoPlayManager = fragment.videoPlayManager;
            controller = null;

            if (videoPlayManager != null) {
                controller = videoPlayManager.controller;
            }

            if (controller != null) {
                controller.updateIfActive();
            }

        }
    }
}
