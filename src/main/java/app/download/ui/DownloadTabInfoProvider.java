/*
 * Supplies the Download tab's style to the tab manager: a title string read through the given
 * activity on each call, and separate drawable ids for the unselected and selected icon.
 */
package app.download.ui;

import android.app.Activity;

import app.tabs.TabManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadTabInfoProvider implements TabManager.TabStyle {
    
    public final Activity activity;
    
    public DownloadTabInfoProvider(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final String getTitle() {
        return activity.getString(R.string.download);
    }
    
    @Override
    public final int getUnselectedIcon() {
        return R.drawable.ic_vector_tab_downloading;
    }
    
    @Override
    public final int getSelectedIcon() {
        return R.drawable.ic_vector_tab_downloading_h;
    }
    
}
