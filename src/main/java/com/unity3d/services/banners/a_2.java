// The app's own merged class under the Unity Ads SDK package: only the cases its callers use.
package com.unity3d.services.banners;

import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Work posted on a view, chosen by kind. 3: a subtitle download failed: the user is told and the
 * download button turns back on.
 */
public class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 3 does nothing; for 3, target must be the sheet view or the cast
        // throws.
        if (kind == 3) {
            SubtitleSearchResultSheetView sheet = (SubtitleSearchResultSheetView) target;
            // The message fills error_downloading_subtitle with the fixed text "download failed";
            // the Toast takes its Context from the sheet.
            Toast.makeText(sheet.getContext(), sheet.getContext().getString(R.string.error_downloading_subtitle, "download failed"), Toast.LENGTH_SHORT).show();
            // The button is re-enabled after the toast, so the user can start the download again.
            sheet.downloadButton.setEnabled(true);
        }
    }
}
