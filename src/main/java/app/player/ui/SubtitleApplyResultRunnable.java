/*
 * Reports the outcome of applying a downloaded subtitle. On success it logs the localized success
 * text with the detail message, shows a short toast and records an analytics event. On failure it
 * logs an error with the message and shows a long toast saying the download worked but the
 * subtitle must be applied manually. No analytics event is sent for a failure.
 */
package app.player.ui;

import android.widget.Toast;

import analytics.AnalyticsTracker;
import app.log.Logger2;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SubtitleApplyResultRunnable implements Runnable {
    public final String message;
    public final boolean success;
    public final SubtitleSearchResultSheetView view;

    public SubtitleApplyResultRunnable(final SubtitleSearchResultSheetView view, final boolean success,
                                       final String message) {
        this.view = view;
        this.success = success;

        this.message = message;
    }

    @Override
    public final void run() {
        Logger2 logger2 = SubtitleSearchResultSheetView.LOGGER;

        SubtitleSearchResultSheetView searchResultSheetView = view;
        if (success) {
            String successText = searchResultSheetView.getContext().getString(R.string.subtitle_download_success);
            // The detail message goes only to the log; the toast shows just the localized text.
            logger2.info(successText + " and applied: " + message);
            Toast.makeText(searchResultSheetView.getContext(), successText, Toast.LENGTH_SHORT).show();
            // Track successful subtitle download from online search
            AnalyticsTracker.getInstance().trackEvent("download_online_subtitle_success", null);
        } else {
            String failureText = searchResultSheetView.getContext().getString(R.string
                    .subtitle_downloaded_but_failed_to_apply_manually);
            logger2.error(failureText + ": " + message, null);
            Toast.makeText(searchResultSheetView.getContext(), failureText, Toast.LENGTH_LONG).show();
        }
    }
}
