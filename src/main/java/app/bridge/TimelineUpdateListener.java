/*
 * Reacts to a refreshed source timeline by working the player's refresh handler. Pending messages
 * with what 2 are removed first, and then an empty message 22 is sent.
 */
package app.bridge;

import media.Timeline;

import source.BaseMediaSource;
import source.MediaSource;

import v4.HandlerWrapper;

public final class TimelineUpdateListener implements MediaSource.MediaSourceCaller {
    public final LoadingDialogFragment player;

    public TimelineUpdateListener(LoadingDialogFragment loadingDialogFragment) {
        this.player = loadingDialogFragment;
    }

    @Override
    public final void onSourceInfoRefreshed(BaseMediaSource mediaSource, Timeline timeline) {
        HandlerWrapper handler = this.player.refreshListener.handler;
        handler.removeMessages(2);
        handler.sendEmptyMessage(22);
    }
}
