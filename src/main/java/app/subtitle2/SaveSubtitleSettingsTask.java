/*
 * Saves a subtitle choice for one video. It looks up the stored SubtitleSettingsInfo by video path
 * through the manager's store, then either updates that record or inserts a new one, and finally
 * drops the video's entry from SubtitleStatusCache. Every record written here is marked enabled.
 * Failures at any step are logged and swallowed, so the caller receives no result.
 */
package app.subtitle2;

import android.text.TextUtils;

import app.log.Logger2;
import app.subtitlestore.SubtitleSettingsStore;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

public final class SaveSubtitleSettingsTask implements Runnable {
    public final SubtitleManager manager;
    public final String videoPath;
    public final String subtitlePath;
    public final SubtitleStyle style;

    /**
     * Arguments are the video path first, then the subtitle path.
     */
    public SaveSubtitleSettingsTask(SubtitleManager manager, String str, String str2, SubtitleStyle subtitleStyle) {
        this.manager = manager;
        this.videoPath = str;
        this.subtitlePath = str2;
        this.style = subtitleStyle;
    }

    @Override
    public final void run() {
        SubtitleSettingsInfo subtitleSettingsInfo;
        String str = this.videoPath;
        Logger2 logger2 = SubtitleManager.LOG;
        SubtitleSettingsStore subtitleSettingsStore = this.manager.store;
        try {
            // If the lookup throws, the task stops before writing anything.
            subtitleSettingsInfo = subtitleSettingsStore.getByVideoPath(str);
        } catch (Exception e) {
            logger2.error("Failed to save subtitle settings for video: " + str, e);
            return;
        }
        String str2 = this.subtitlePath;
        SubtitleStyle subtitleStyle = this.style;
        try {
            if (subtitleSettingsInfo != null) {
                // An existing record keeps its syncOffset; only the path, style and enabled flag
                // change.
                subtitleSettingsInfo.subtitlePath = str2;
                subtitleSettingsInfo.style = subtitleStyle;
                subtitleSettingsInfo.enabled = true;
                subtitleSettingsStore.update(subtitleSettingsInfo);
            } else {
                SubtitleSettingsInfo subtitleSettingsInfo2 = new SubtitleSettingsInfo();
                subtitleSettingsInfo2.videoPath = str;
                // A new record starts with no sync offset.
                subtitleSettingsInfo2.syncOffset = 0.0f;
                subtitleSettingsInfo2.subtitlePath = str2;
                subtitleSettingsInfo2.style = subtitleStyle;
                subtitleSettingsInfo2.enabled = true;
                subtitleSettingsStore.insert(subtitleSettingsInfo2);
            }
            logger2.info("Saved subtitle settings for video: " + str);
            Logger2 logger22 = SubtitleStatusCache.LOG;
            // The cache entry is removed only after a successful write, since an exception from
            // update or insert skips this block. An empty path is never used as a key.
            if (!TextUtils.isEmpty(str)) {
                SubtitleStatusCache.STATUS_CACHE.remove(str);
                logger22.debug("Cleared cache for: " + str);
            }
        } catch (Exception e3) {
            logger2.error("Failed to save subtitle settings for video: " + str, e3);
        }
    }
}
