/*
 * Runnable that installs a parsed cue list into a SubtitleRenderer and reports the outcome to a
 * LoadListener. An empty list counts as a failure and clears the renderer's cues and path. A
 * non-empty list becomes the renderer's cues and triggers an immediate refresh when the renderer
 * is ready and has a player. It is then reported as success.
 */
package app.subtitle2;

import android.os.Handler;

import app.log.Logger2;

import java.util.ArrayList;

public final class LoadSubtitleTask implements Runnable {
    public final SubtitleRenderer renderer;
    public final ArrayList items;
    public final String path;
    public final SubtitleRenderer.LoadListener callback;

    public LoadSubtitleTask(SubtitleRenderer renderer, ArrayList items, String path, SubtitleRenderer.LoadListener callback) {
        this.renderer = renderer;
        this.items = items;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SubtitleRenderer renderer = this.renderer;
        Logger2 log = SubtitleRenderer.LOG;
        ArrayList items = this.items;
        String path = this.path;
        SubtitleRenderer.LoadListener callback = this.callback;
        // items must not be null. An empty list is treated like a parse failure and reported with
        // success false.
        if (items.isEmpty()) {
            log.error("Failed to parse subtitle file or file is empty: " + path, null);
            renderer.cues = null;
            renderer.currentPath = null;
            callback.onLoadFinished(path, false);
            return;
        }
        renderer.cues = items;
        renderer.currentPath = path;
        log.info("Subtitle loaded successfully, items count: " + items.size());
        // Both conditions are needed: updateForPosition ignores calls until ready is set, and
        // rescheduling only happens with a bound player. Otherwise the cues are stored and wait
        // for startUpdating.
        if (renderer.ready && renderer.videoPlayer != null) {
            Handler handler = renderer.handler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2184, 0L);
                log.info("Subtitle loaded, triggering immediate update");
            }
        }
        callback.onLoadFinished(path, true);
    }
}
