// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import android.widget.Toast;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.ui.callback2.ManagerView;

/**
 * Work posted on an owner, chosen by kind. 2: no download is selected, so the list's batch
 * actions are dimmed. 4: a subtitle was downloaded but no player takes it: the user applies it by hand.
 */
public final class e0_2 implements Runnable {
    /**
     * The owner this work acts on. Its type depends on kind: a DownloadedListPresenter for 2 and a
     * SubtitleSearchResultSheetView for 4, and run casts it to that type.
     */
    public final Object target;
    /**
     * Selects the branch in run. Any value other than 2 or 4 makes run return without touching
     * target.
     */
    public final int kind;

    public e0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ManagerView view = (ManagerView) ((DownloadedListPresenter) target).view;
            // The presenter's view field can be null, so the call is skipped rather than made on
            // nothing.
            if (view != null) {
                view.showManagerDone();
            }
        } else if (kind == 4) {
            SubtitleSearchResultSheetView sheet = (SubtitleSearchResultSheetView) target;
            // The message is resolved through the sheet's own context and shown as a long toast.
            Toast.makeText(sheet.getContext(), sheet.getContext().getString(R.string.subtitle_downloaded_but_failed_to_apply_manually), Toast.LENGTH_LONG).show();
        }
    }
}
