// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.download3.DownloadManager2;
import app.log.MainThreadPoster;
import app.ui.callback2.FilterView;

import java.util.ArrayList;

/**
 * Work run off the main thread, chosen by kind. 2: gathers the sites the downloaded files came
 * from (the hosts of their web pages) and offers them in the upload screen's filter.
 */
public final class fa_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public fa_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // Kind 2 reads only second, which must be the FilterView.
            FilterView view = (FilterView) second;
            ArrayList<String> sources = downloadSources();
            // The database query above runs on the thread that runs this task; only the finished
            // list crosses to the main thread, where the view is updated.
            MainThreadPoster.post(() -> view.showFilterOptions(sources));
        }
    }

    /** The hosts of the web pages the downloads came from, each once. */
    public static ArrayList<String> downloadSources() {
        ArrayList<String> sources = new ArrayList<>();
        // The first argument true makes the query distinct, so each web_url comes back once;
        // try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = DownloadManager2.getInstance().taskDao.database.getReadableDatabase().query(
                true, "download_task", new String[]{"web_url"}, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String webUrl = cursor.getString(0);
                // Null or empty URLs are skipped before parsing. getHost can still return null,
                // for example for a relative path, and the next check drops that case too.
                String host = TextUtils.isEmpty(webUrl) ? null : Uri.parse(webUrl).getHost();
                if (!TextUtils.isEmpty(host) && !sources.contains(host)) {
                    sources.add(host);
                }
            }
        }
        return sources;
    }
}
