/*
 * Background job that writes a new sync offset into a video's stored subtitle settings by loading
 * the record for the path, changing syncOffset and saving it back.
 */
package app.subtitle2;

import app.log.Logger2;
import app.subtitlestore.SubtitleSettingsStore;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

/**
 * 保存字幕同步偏移量任务
 *
 * 在后台线程中保存字幕同步偏移量。
 */
public final class SyncOffsetSaveTask implements Runnable {

    public final SubtitleManager repository;
    public final String videoPath;
    public final float offset;

    public SyncOffsetSaveTask(SubtitleManager repository, String videoPath, float offset) {
        this.repository = repository;
        this.videoPath = videoPath;
        this.offset = offset;
    }

    @Override
    public final void run() {
        String videoPath = this.videoPath;
        float offset = this.offset;
        SubtitleSettingsStore store = repository.store;
        Logger2 log = SubtitleManager.LOG;
        try {
            SubtitleSettingsInfo info = store.load(videoPath);
            // With no stored record nothing is created, so the offset is kept only for videos that
            // already have saved settings.
            if (info != null) {
                info.syncOffset = offset;
                store.save(info);
                log.info("Saved sync offset: " + offset + " for video: " + videoPath);
            } else {
                log.warnWithException("No subtitle settings found for video: " + videoPath, null);
            }
        } catch (Exception e) {
            log.error("Failed to save sync offset for video: " + videoPath, e);
        }
    }
}
