/*
 * Sets the enabled flag on the stored subtitle settings for one video and reports the outcome to
 * an optional callback on the main thread. It reads through the manager's store and writes only
 * when a record exists. On any exception it posts an ActionRunnable of type 0, so the callback
 * still receives false.
 */
package app.subtitle2;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.subtitlestore.SubtitleSettingsStore;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

public final class UpdateSubtitleEnabledTask implements Runnable {
    public final SubtitleManager manager;
    public final String videoPath;
    public final boolean enabled;
    public final EnabledCallback callback;

    public UpdateSubtitleEnabledTask(SubtitleManager subtitleManager, String str, boolean z, EnabledCallback enabledCallback) {
        this.manager = subtitleManager;
        this.videoPath = str;
        this.enabled = z;
        this.callback = enabledCallback;
    }

    @Override
    public final void run() {
        String videoPath = this.videoPath;
        boolean enabled = this.enabled;
        EnabledCallback callback = this.callback;
        SubtitleSettingsStore store = this.manager.store;
        Logger2 logger = SubtitleManager.LOG;
        try {
            SubtitleSettingsInfo settings = store.getByVideoPath(videoPath);
            // Stays false when no record exists, so a missing record is reported as false without
            // any write. Otherwise it takes the value that store.update returns.
            boolean result = false;
            if (settings != null) {
                settings.enabled = enabled;
                result = store.update(settings);
                logger.info("Updated subtitle enabled: " + enabled + " for video: " + videoPath);
            } else {
                logger.warnWithException("No subtitle settings found for video: " + videoPath, null);
            }
            // With a null callback the outcome is only logged.
            if (callback != null) {
                MainThreadPoster.post(new EnabledStateTask(callback, result));
            }
        } catch (Exception e) {
            logger.error("Failed to update subtitle enabled for video: " + videoPath, e);
            if (callback != null) {
                MainThreadPoster.post(new ActionRunnable(callback, 0));
            }
        }
    }
}
