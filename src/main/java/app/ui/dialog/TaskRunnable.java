/*
 * One Runnable class runs one of four deferred jobs chosen by an integer given at construction,
 * casting the stored payload to the type that job expects. Value 0 ends the album progress
 * dialog's one-second wait. Value 1 moves a cloud drive presenter to its download state and hides
 * the empty view. Value 2 reports an empty result map to a billing callback. Any other value sends
 * a GET request to a URL string and logs the response code.
 */
package app.ui.dialog;

import android.text.TextUtils;

import billing.BillingCallback;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import io.bidmachine.UserAgentManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import adsdk.SdkHolder;
import logutil.LogUtils;
import net.ConnectionUtils;

public final class TaskRunnable implements Runnable {

    /**
     * The payload type must match this value, or the cast in run throws ClassCastException.
     */
    public final int taskType;
    public final Object payload;

    public TaskRunnable(Object obj, int type) {
        this.taskType = type;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ChangeAlbumProgressDialog dialog = (ChangeAlbumProgressDialog) payload;
                // Completion is shown only while the dialog's ready flag is false; either way,
                // timeUp records that the one-second wait has passed.
                if (!dialog.ready) {
                    dialog.showCompleted();
                }
                dialog.timeUp = true;
                break;
            case 1:
                CloudDrivePresenter presenter = (CloudDrivePresenter) payload;
                // The download state is requested first, and then the empty placeholder is hidden
                // if a view is attached.
                presenter.runOrQueueAction(ViewState.DOWNLOAD);
                DownloadListView listView = (DownloadListView) presenter.view;
                if (listView != null) {
                    listView.hideEmpty();
                }
                break;
            case 2:
                ((BillingCallback) payload).onResult(new HashMap<>());
                break;
            default:
                String url = (String) payload;
                HttpURLConnection urlConnection = null;
                try {
                    LogUtils.log("Connection to URL: %s", new Object[]{url});
                    // The request follows redirects, uses a 5000 ms connect timeout and sends
                    // Connection: close, so the socket is not kept for reuse.
                    urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setConnectTimeout(5_000);
                    urlConnection.setRequestProperty("Connection", "close");
                    urlConnection.setRequestMethod("GET");
                    String userAgent = null;
                    // The user agent comes from the SDK holder's params only when they are set; a
                    // missing or empty value leaves the platform's default header.
                    io.bidmachine.a1_2.c_2 sdkParams = SdkHolder.sdkParams;
                    if (sdkParams != null) {
                        userAgent = UserAgentManager.getUserAgent(sdkParams.a);
                    }
                    if (!TextUtils.isEmpty(userAgent)) {
                        urlConnection.setRequestProperty("User-Agent", userAgent);
                    }
                    // getResponseCode sends the request and waits for the status line; the body is
                    // never read.
                    LogUtils.log("Response code: %d, for URL: %s", new Object[]{urlConnection.getResponseCode(), url});
                } catch (Exception e) {
                    // Any failure, including a malformed URL or a timeout, is logged with the URL
                    // and message instead of being thrown, so the calling thread continues.
                    LogUtils.logger.log("Utils", "%s: %s: %s", 4, new Object[]{url, e.getMessage(), e.toString()});
                } finally {
                    // This runs on both success and failure; urlConnection is still null here if
                    // opening the connection failed.
                    ConnectionUtils.disconnect(urlConnection);
                }
                break;
        }
    }
}
