/*
 * Runnable that dispatches on an int code to one of five actions over a single target object. Code
 * 1 treats the target as a URL string and sends a GET request whose body is never read: only the
 * response code is fetched and the stream closed, and failures are reported instead of thrown. The
 * other codes clear subtitle search results, notify an UmpCallback, or reset
 * MainActivity.launchFrom. Any code outside 0 to 3 takes the default branch.
 */
package app.task;

import android.text.TextUtils;

import com.inmobi.media.Ca;
import com.drasavik.main.ui.activity.MainActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import app.ump.UmpCallback;

import io.bidmachine.UserAgentManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.io.IoUtils;
import app.executor.ExecutorUtils;

import net.ConnectionUtils;

public final class BackgroundTask implements Runnable {
    public final int i;
    public final Object target;

    public BackgroundTask(Object target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (i) {
            case 0:
                Ca.b((Ca) this.target);
                return;
            case 1:
                String url = (String) this.target;
                // Declared outside the try so every exit path can close its stream and disconnect;
                // it stays null if the URL cannot be parsed or opened.
                HttpURLConnection httpURLConnection = null;
                try {
                    try {
                        // A malformed URL string throws here, and the exception is caught and
                        // reported below.
                        httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        httpURLConnection.setInstanceFollowRedirects(true);
                        // Only the connect phase is bounded, at 5000 ms; no read timeout is set
                        // here.
                        httpURLConnection.setConnectTimeout(5000);
                        httpURLConnection.setRequestProperty("Connection", "close");
                        httpURLConnection.setRequestMethod("GET");
                        String userAgent = UserAgentManager.getUserAgent();
                        // The header is added only for a non-empty user agent; otherwise no
                        // explicit User-Agent is set.
                        if (!TextUtils.isEmpty(userAgent)) {
                            httpURLConnection.setRequestProperty("User-Agent", userAgent);
                        }
                        // Reading the response code forces the request to be sent, and the
                        // returned status is discarded. A 404 reply, for example, makes
                        // getInputStream throw, and that error is reported by the catch just
                        // below.
                        httpURLConnection.getResponseCode();
                        try {
                            IoUtils.closeQuietly(httpURLConnection.getInputStream());
                        } catch (Exception e) {
                            ExecutorUtils.reportError(e);
                        }
                    } catch (Exception e) {
                        // Any failure before the stream is closed is reported, and the close is
                        // then tried again if a connection was opened.
                        ExecutorUtils.reportError(e);
                        if (httpURLConnection != null) {
                            try {
                                IoUtils.closeQuietly(httpURLConnection.getInputStream());
                            } catch (Exception closeError) {
                                ExecutorUtils.reportError(closeError);
                            }
                        }
                    }
                    // Reached after both success and a reported failure, so the connection is
                    // released either way.
                    ConnectionUtils.disconnect(httpURLConnection);
                    return;
                } catch (Throwable t) {
                    if (httpURLConnection != null) {
                        try {
                            IoUtils.closeQuietly(httpURLConnection.getInputStream());
                        } catch (Exception closeError) {
                            ExecutorUtils.reportError(closeError);
                        }
                    }
                    ConnectionUtils.disconnect(httpURLConnection);
                    throw t;
                }
            case 2:
                SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) this.target;
                // A fresh empty list clears the results shown in the sheet.
                subtitleSearchResultSheetView.setSearchResults(new ArrayList<>());
                return;
            case 3:
                UmpCallback umpCallback = (UmpCallback) this.target;
                // A null callback is tolerated and simply skipped.
                if (umpCallback != null) {
                    umpCallback.onComplete();
                    return;
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.launchFrom = null;
                return;
        }
    }
}
