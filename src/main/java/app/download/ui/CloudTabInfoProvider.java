/*
 * Supplies the cloud tab's title and its two icons to TabManager. The title is looked up through
 * the captured Activity's resources on each call, while the icons are fixed drawable ids.
 */
package app.download.ui;

import android.app.Activity;

import app.tabs.TabManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CloudTabInfoProvider implements TabManager.TabStyle {
    public final /* synthetic */ Activity f$0;

    public /* synthetic */ CloudTabInfoProvider(Activity activity) {
        this.f$0 = activity;
    }

    @Override // app.tabs.TabManager.TabStyle
    public final String getTitle() {
        return this.f$0.getString(R.string.cloud);
    }

    @Override // app.tabs.TabManager.TabStyle
    public final int getUnselectedIcon() {
        // The unselected state uses its own drawable, separate from the one returned for the
        // selected state below.
        return R.drawable.ic_vector_tab_cloud;
    }

    @Override // app.tabs.TabManager.TabStyle
    public final int getSelectedIcon() {
        return R.drawable.ic_vector_tab_cloud_h;
    }
}
