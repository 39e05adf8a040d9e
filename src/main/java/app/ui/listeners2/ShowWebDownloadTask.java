/*
 * Looks up the web-browser download tab by its DownloadFromWebBrowser tag and passes the task ID
 * to its onAlbumDeleted. Nothing happens when that fragment is absent.
 */
package app.ui.listeners2;

import app.download.ui.WebBrowserFragment2;

import com.drasavik.main.ui.activity.MainActivity;

public final class ShowWebDownloadTask implements Runnable {
    public final long taskId;
    public final MainActivity activity;

    public ShowWebDownloadTask(MainActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) this.activity.getTabManager().pagerAdapter.findFragmentByTag("DownloadFromWebBrowser");
        if (webBrowserFragment2 != null) {
            webBrowserFragment2.onAlbumDeleted(this.taskId);
        }
    }
}
