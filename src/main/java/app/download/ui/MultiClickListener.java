/*
 * Handles two clicks by type. Type 0 on the download-from-app screen hides the watermark tip if it
 * is still showing and opens the choose dialog with 4. Type 1 forwards the click to a title-bar
 * callback. Each constructor fixes its own type, so the stored target always matches the cast in
 * its branch.
 */
package app.download.ui;

import android.view.View;

import app.log.Logger2;
import app.support.ConfigPrefs;
import com.welvelix.common.ui.view.TitleBar;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * Selects type 1; the button and index arguments are not stored.
     */
    public MultiClickListener(titlebar.TitleBarClickCallback target, titlebar.TitleButtonInfo button, int i) {
        this.type = 1;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) this.target;
                // The tip is hidden only once. The in-memory flag is cleared, the first-show
                // preference is set to false so later visits start without the tip, and the text
                // view is set to GONE (8).
                if (downloadFromAppFragment.showWatermarkTips) {
                    downloadFromAppFragment.showWatermarkTips = false;
                    ConfigPrefs.prefs.setBoolean(downloadFromAppFragment.requireContext(), "first_show_tiktok_no_watermark_tips", false);
                    downloadFromAppFragment.watermarkTextView.setVisibility(8);
                }
                // The dialog opens on every click, whether or not the tip was just hidden.
                downloadFromAppFragment.showChooseDialog(4);
                return;
            default:
                titlebar.TitleBarClickCallback titleBarClickCallback = (titlebar.TitleBarClickCallback) this.target;
                Logger2 logger2 = TitleBar.LOG;
                titleBarClickCallback.onClick(view);
                return;
        }
    }

    public MultiClickListener(DownloadFromAppFragment target) {
        this.type = 0;
        this.target = target;
    }
}
