/*
 * Background search for subtitle files named like a video, over every storage root reported by
 * SubtitleFileBrowser. The results collect into one list and are handed to the file browser sheet
 * on the main thread, after the whole search ends.
 */
package app.subtitle2;

import java.io.File;
import java.util.ArrayList;

import app.log.MainThreadPoster;
import app.model.SubtitleFileEntry;
import app.player.ui.FileBrowserUpdater;

/**
 * Looks in every storage root for subtitle files whose names match the video's name, then shows
 * them as a flat list. With no match the sheet browses the storage roots instead.
 */
public final class SubtitleNameSearchTask implements Runnable {
    public final SubtitleManager repository;
    public final String videoName;
    public final FileBrowserUpdater updater;
    public final int kind;

    public SubtitleNameSearchTask(SubtitleManager repository, String videoName, FileBrowserUpdater updater, int kind) {
        this.repository = repository;
        this.videoName = videoName;
        this.updater = updater;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The matcher compares names lowercased and stripped to letters and digits.
        String keyword = videoName.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
        // Filled by searchSubtitles on this thread and read only by the posted lambda, after the
        // loop has ended.
        ArrayList<SubtitleFileEntry> results = new ArrayList<>();
        // An exception stops the search, but whatever was found before it is still posted.
        try {
            for (SubtitleFileEntry root : SubtitleFileBrowser.getStorageRoots()) {
                // Roots without a path are skipped rather than turned into a File.
                if (root.path != null) {
                    // The last argument is the starting depth, 0 for each root.
                    SubtitleFileBrowser.searchSubtitles(new File(root.path), keyword, results, 0);
                }
            }
        } catch (Exception e) {
            SubtitleManager.LOG.error("Failed to search subtitles for " + videoName, e);
        }
        // UI calls must run on the main thread; an empty result falls back to the sheet's ordinary
        // storage browsing.
        MainThreadPoster.post(() -> {
            if (results.isEmpty()) {
                updater.sheet.loadSubtitles();
            } else {
                updater.updateFileList(results);
            }
        });
    }
}
