/*
 * Supplies the browser tab's title and its two icons to the tab manager. The title is resolved
 * from resources through the stored context on each call.
 */
package app.download.ui;

import android.content.Context;

import app.tabs.TabManager;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BrowserTabProvider implements TabManager.TabStyle {
    public final Context context;

    public BrowserTabProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getTitle() {
        return this.context.getString(R.string.browser);
    }

    @Override
    public final int getUnselectedIcon() {
        return R.drawable.ic_vector_tab_webbrowser;
    }

    @Override
    public final int getSelectedIcon() {
        // The selected state uses the highlighted variant of the same icon.
        return R.drawable.ic_vector_tab_webbrowser_h;
    }
}
