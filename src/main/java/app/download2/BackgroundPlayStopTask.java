/*
 * Runs one of two deferred actions picked by the type code given at construction. Type 0 reports
 * failure to a CloudManager.Callback. Any other type stops background playback for the
 * MediaSessionCallback's service. The target is stored as Object and cast in run, so a type code
 * that does not match the target's class throws ClassCastException.
 */
package app.download2;

import android.content.Context;
import android.content.Intent;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;

import app.log.Logger2;

import app.videoplayer.MediaSessionCallback;

public final class BackgroundPlayStopTask implements Runnable {
    public final Object target;
    public final int type;

    public BackgroundPlayStopTask(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((CloudManager.Callback) this.target).onFailure();
                return;
            default:
                // For the background stop, it clears the controller's inBackground flag, stops
                // VideoBackgroundPlayService through the application context, pauses playback and
                // posts an audio info event. With no controller nothing happens, and exceptions
                // from these steps are logged, not thrown.
                MediaSessionCallback mediaSessionCallback = (MediaSessionCallback) this.target;
                Context context = mediaSessionCallback.service;
                try {
                    Logger2 logger = VideoBackgroundPlayService.LOG;
                    VideoPlayerController controller = AppConfigProvider.getInstance().controller;
                    if (controller != null) {
                        controller.inBackground = false;
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            applicationContext.stopService(new Intent(applicationContext, VideoBackgroundPlayService.class));
                        }
                        controller.pausePlayback(true, false);
                        VideoPlayerController.postAudioInfoEvent();
                    }
                } catch (Exception e) {
                    VideoBackgroundPlayService.LOG.error("Error in onStop", e);
                }
        }
    }
}
