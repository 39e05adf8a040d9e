/*
 * Gives the tab manager the Downloaded tab's title and its two icons. The title is read from
 * string resources through the activity, so it follows the current configuration's language.
 */
package app.download.ui;

import android.app.Activity;

import app.tabs.TabManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Tab style for the Downloaded tab, where the downloaded files are played.
 */
public final class PlayerTabInfo implements TabManager.TabStyle {
    public final Activity activity;

    public PlayerTabInfo(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.downloaded);
    }

    @Override
    public final int getUnselectedIcon() {
        return R.drawable.ic_vector_tab_downloaded;
    }

    @Override
    public final int getSelectedIcon() {
        // The selected state has its own drawable, separate from the unselected one.
        return R.drawable.ic_vector_tab_downloaded_h;
    }
}
