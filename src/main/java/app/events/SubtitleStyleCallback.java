/*
 * When the settings arrive, it posts work through MainThreadPoster that closes the subtitle sheet
 * and opens a style sheet. That style sheet is built on the sheet's activity and seeded with the
 * loaded style.
 */
package app.events;

import app.log.MainThreadPoster;
import app.player.ui.SubtitleSheetView;
import app.subtitle2.SubtitleSettingsListener;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

/**
 * Opens the subtitle style sheet in place of the subtitle sheet once the video's subtitle
 * settings are known, starting from their style.
 */
public final class SubtitleStyleCallback implements SubtitleSettingsListener {
    public final SubtitleSheetView sheet;

    public SubtitleStyleCallback(SubtitleSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo settings) {
        MainThreadPoster.post(() -> {
            // The sheet is dismissed before the activity check, so it closes even when the style
            // sheet cannot be shown.
            this.sheet.dismiss();
            if (this.sheet.activity == null) {
                SubtitleSheetView.LOG.error("Cannot show style sheet: activity is null", null);
                return;
            }
            SubtitleStyleSheetView styleSheet = new SubtitleStyleSheetView(this.sheet.activity);
            // Null settings seed the style sheet with a null style instead of failing.
            styleSheet.setInitialStyle(settings == null ? null : settings.style);
            styleSheet.show();
        });
    }
}
