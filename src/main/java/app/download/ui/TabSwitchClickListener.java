/*
 * On each click, opens the download-from-app fragment's choose dialog with option 2.
 */
package app.download.ui;

import android.view.View;

import app.log.Logger2;

public final class TabSwitchClickListener implements View.OnClickListener {
    public final DownloadFromAppFragment owner;

    public TabSwitchClickListener(final DownloadFromAppFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final Logger2 logger = DownloadFromAppFragment.logger;
        this.owner.showChooseDialog(2);
    }
}
