/*
 * Turns media session transport commands for a VideoBackgroundPlayService into actions on the
 * shared VideoPlayerController from AppConfigProvider, then republishes the session state through
 * VideoBackgroundPlayService.updatePlaybackState. Each handler looks the controller up again. A
 * missing controller is tolerated: play, pause and seek then do nothing, the skip commands only
 * report a state, and close and stop still shut the service down. As the handlers' own logs show,
 * code 2 is sent for paused and code 3 for playing.
 */
package app.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import app.download2.BackgroundPlayStopTask;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.player.model.PlaybackState;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.task.ServiceRunnable;
import app.adapters.LogUtils;

public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final VideoBackgroundPlayService service;

    @Override
    public final void onCustomAction(String action, Bundle bundle) {
        super.onCustomAction(action, bundle);
        // Only the custom action "action_close" is handled; other custom actions reach only the
        // superclass.
        if ("action_close".equals(action)) {
            Logger2 logger2 = VideoBackgroundPlayService.LOG;
            VideoPlayerController controller = AppConfigProvider.getInstance().controller;
            VideoBackgroundPlayService service = this.service;
            // With a controller, its inBackground flag is cleared, the service is stopped through
            // the application context, playback is paused and an audio info event is posted;
            // stopSelf below runs whether or not a controller exists.
            if (controller != null) {
                controller.inBackground = false;
                Context applicationContext = service.getApplicationContext();
                if (applicationContext != null) {
                    applicationContext.stopService(new Intent(applicationContext, VideoBackgroundPlayService.class));
                }
                controller.pausePlayback(true, false);
                VideoPlayerController.postAudioInfoEvent();
            }
            service.stopSelf();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2 logger2 = VideoBackgroundPlayService.LOG;
        logger2.debug("MediaSession onPause called");
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        if (controller != null) {
            controller.pausePlayback(true, false);
            VideoPlayerController.postAudioInfoEvent();
            // The position reported with paused code 2 is the controller's lastKnownPosition, read
            // after pausePlayback has returned.
            long knownPosition = controller.lastKnownPosition;
            VideoBackgroundPlayService.updatePlaybackState(this.service, 2, knownPosition);
            LogUtils.appendAndLog(new StringBuilder("MediaSession onPause: updated state to PAUSED, position="), knownPosition, logger2);
        }
    }

    @Override
    public final void onPlay() {
        super.onPlay();
        Logger2 logger2 = VideoBackgroundPlayService.LOG;
        logger2.debug("MediaSession onPlay called");
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        if (controller != null) {
            controller.startPlayback(true, false);
            VideoPlayerController.postAudioInfoEvent();
            long knownPosition = controller.lastKnownPosition;
            VideoBackgroundPlayService.updatePlaybackState(this.service, 3, knownPosition);
            LogUtils.appendAndLog(new StringBuilder("MediaSession onPlay: updated state to PLAYING, position="), knownPosition, logger2);
        }
    }

    @Override
    public final void onSeekTo(long position) {
        super.onSeekTo(position);
        Logger2 logger2 = VideoBackgroundPlayService.LOG;
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        if (controller != null) {
            VideoBackgroundPlayService service = this.service;
            // seekOverride and lastUpdateTime are stored and the state is published with the
            // target position before the controller seeks, so the session shows the new position
            // at once; the code stays 2 or 3 depending on whether the controller is currently in
            // Pause.
            service.seekOverride = position;
            service.lastUpdateTime = SystemClock.elapsedRealtime();
            VideoBackgroundPlayService.updatePlaybackState(service, controller.playbackState == PlaybackState.Pause ? 2 : 3, position);
            controller.seekWithCallback(position, new SeekCallback(this, position));
        }
    }

    @Override
    public final void onSkipToNext() {
        super.onSkipToNext();
        Logger2 logger2 = VideoBackgroundPlayService.LOG;
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        VideoBackgroundPlayService service = this.service;
        if (controller != null) {
            // After moving to the next item, a task is posted 100 ms later on the service handler;
            // without a handler nothing more happens, and without a controller only playing code 3
            // with position -1 is reported.
            controller.playNextIfAvailable();
            Handler handler = service.handler;
            if (handler != null) {
                handler.postDelayed(new com.applovin.impl.communicator.b_2(this, 3), 100);
                return;
            }
            return;
        }
        VideoBackgroundPlayService.updatePlaybackState(service, 3, -1);
    }

    @Override
    public final void onSkipToPrevious() {
        super.onSkipToPrevious();
        Logger2 logger2 = VideoBackgroundPlayService.LOG;
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        VideoBackgroundPlayService service = this.service;
        if (controller != null) {
            // Follows the same flow as skip to next, but the delayed task is a ServiceRunnable
            // built with 2.
            controller.playPrevious();
            Handler handler = service.handler;
            if (handler != null) {
                handler.postDelayed(new ServiceRunnable(this, 2), 100);
                return;
            }
            return;
        }
        VideoBackgroundPlayService.updatePlaybackState(service, 3, -1);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The stop task is posted to the main thread rather than run here. State code 1 with
        // position -1 is then published only while the service still holds a media session, and
        // the service stops itself in every case.
        MainThreadPoster.post(new BackgroundPlayStopTask(this, 1));
        VideoBackgroundPlayService service = this.service;
        if (service.mediaSession != null) {
            VideoBackgroundPlayService.updatePlaybackState(service, 1, -1);
        }
        service.stopSelf();
    }

    /**
     * The service passed here is the one whose state every handler publishes and that close and
     * stop shut down.
     */
    public MediaSessionCallback(VideoBackgroundPlayService videoBackgroundPlayService) {
        this.service = videoBackgroundPlayService;
    }
}
