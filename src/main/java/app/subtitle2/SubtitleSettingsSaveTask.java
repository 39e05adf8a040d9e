/*
 * Runnable that stores the chosen subtitle file and style for a video in the SubtitleManager's
 * store. It loads the existing row, or starts one for the path, and saves it through
 * update-or-insert.
 */
package app.subtitle2;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

/** Saves the subtitle file and style chosen for a video and marks its subtitle shown. */
public final class SubtitleSettingsSaveTask implements Runnable {
    public final SubtitleManager repository;
    public final String videoPath;
    public final String subtitlePath;
    public final SubtitleStyle style;

    public SubtitleSettingsSaveTask(SubtitleManager repository, String videoPath, String subtitlePath, SubtitleStyle style) {
        this.repository = repository;
        this.videoPath = videoPath;
        this.subtitlePath = subtitlePath;
        this.style = style;
    }

    @Override
    public void run() {
        // An existing row keeps its saved sync offset, which this task does not touch.
        SubtitleSettingsInfo info = repository.store.getByVideoPath(videoPath);
        if (info == null) {
            info = new SubtitleSettingsInfo();
            info.videoPath = videoPath;
        }
        info.subtitlePath = subtitlePath;
        info.style = style;
        // Choosing a subtitle always switches it on, whatever the previous enabled state was.
        info.enabled = true;
        repository.store.save(info);
    }
}
