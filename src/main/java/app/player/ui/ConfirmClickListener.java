/*
 * Handles the confirm tap of the subtitle language sheet. For kind 1 it stores the chosen language
 * in the player's preferences under subtitle_search_language and closes the sheet. Any other kind
 * does nothing, so the sheet stays open.
 */
package app.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

import player.config.PlayerConfigStore;

/**
 * The confirm button of the subtitle language sheet (kind 1): the chosen language is kept as the
 * subtitle search language, which the sheet selects next time, and the sheet closes.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final SubtitleLanguageSelectSheetView sheet;
    public final Context context;
    public final int kind;

    public ConfirmClickListener(SubtitleLanguageSelectSheetView sheet, Context context, int kind) {
        this.sheet = sheet;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            // A null or empty choice keeps the previously stored language, but the sheet still
            // closes.
            if (!TextUtils.isEmpty(sheet.selectedLanguage)) {
                PlayerConfigStore.configPrefs.putString(context, "subtitle_search_language", sheet.selectedLanguage);
            }
            sheet.dismiss();
        }
    }
}
