/*
 * Runnable that sets a video's subtitle enabled flag in the store held by the SubtitleManager. It
 * reads the saved row first, or starts a new one for the path, then saves it and runs the optional
 * completion. All of this happens on whatever thread runs it.
 */
package app.subtitle2;

import androidx.annotation.Nullable;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

/** Saves whether the video's subtitle is shown; done runs afterwards when given. */
public final class SubtitleEnabledUpdateTask implements Runnable {
    public final SubtitleManager repository;
    public final String videoPath;
    public final boolean enabled;
    @Nullable
    public final Runnable done;

    public SubtitleEnabledUpdateTask(SubtitleManager repository, String videoPath, boolean enabled, @Nullable Runnable done) {
        this.repository = repository;
        this.videoPath = videoPath;
        this.enabled = enabled;
        this.done = done;
    }

    @Override
    public void run() {
        // Loading the existing row keeps its subtitle file, style and sync offset; only enabled
        // changes.
        SubtitleSettingsInfo info = repository.store.getByVideoPath(videoPath);
        if (info == null) {
            info = new SubtitleSettingsInfo();
            info.videoPath = videoPath;
        }
        info.enabled = enabled;
        // save updates the row for the path, or inserts one when none exists.
        repository.store.save(info);
        // done runs on this same thread, after the write has finished.
        if (done != null) {
            done.run();
        }
    }
}
