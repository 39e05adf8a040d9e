/*
 * Runs an online subtitle search with the stored query, language and format. The outcome goes back
 * through MainThreadPoster, either the result list or an error task, and both are addressed to the
 * result sheet, which is never touched from this thread.
 */
package app.videoplayer;

import com.applovin.impl.zb_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import app.log.MainThreadPoster;
import app.task.BackgroundTask;
import opensubtitle.OpenSubtitleController;

import java.util.ArrayList;

public final class SubtitleSearchRunnable implements Runnable {
    public final OpenSubtitleController searcher;
    public final String query;
    public final String language;
    public final String format;
    public final SubtitleSearchResultSheetView callback;

    public SubtitleSearchRunnable(OpenSubtitleController searcher, String query, String lang, String format, SubtitleSearchResultSheetView callback) {
        this.searcher = searcher;
        this.query = query;
        this.language = lang;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public void run() {
        OpenSubtitleController s = searcher;
        String query = this.query;
        String lang = this.language;
        String format = this.format;
        SubtitleSearchResultSheetView callback = this.callback;
        // Any Exception from the search is logged and turned into a posted error task, so a failed
        // search still produces a reply for the sheet. Errors that are not Exceptions are not
        // caught.
        try {
            ArrayList results = s.search(query, lang, format);
            MainThreadPoster.post(new zb_2(5, results, callback));
        } catch (Exception e) {
            FullScreenVideoController.logger.error("Error searching subtitles: ", e);
            MainThreadPoster.post(new BackgroundTask(callback, 2));
        }
    }
}
