/*
 * Bottom sheet listener for the detect screen. Only two callbacks act: a download request
 * classifies the task URL and posts work to the main thread, and a dismiss hides the sheet. The
 * fetch, page-change and request-done events are ignored.
 */
package app.ui.listeners2;

import com.applovin.impl.sd_2;
import com.drasavik.main.ui.activity.DetectActivity;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import app.log.MainThreadPoster;
import links.AppTypeMapper;

import app.webmedia.DownloadTaskStatus;

public final class DownloadSheetCallback implements DownloadBottomSheetView.DownloadBottomSheetListener {
    public final DetectActivity activity;

    public DownloadSheetCallback(DetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadRequested(DownloadTaskStatus task) {
        DetectActivity activity = this.activity;
        if (!activity.isFinishing()) {
            int appType = AppTypeMapper.getLinkType(task.url);
            // Requests are dropped while the activity is finishing or when the link type is 5. For
            // any other type, an sd_2 built from this callback, the type, 1 and the task is posted
            // to the main thread.
            if (appType != 5) {
                MainThreadPoster.post(new sd_2(this,
                        appType, 1, task));
            }
        }
    }

    @Override
    public final void onDismiss() {
        this.activity.bottomSheetView.hide(null, false);
    }

    @Override
    public final void onImagesFetched() {
    }

    @Override
    public final void onVideosFetched() {
    }

    @Override
    public final void onFetchError(long code, String message) {
    }

    @Override
    public final void onPageUrlChanged(int index, String url) {
    }

    @Override
    public final void onRequestDone(int count) {
    }
}
