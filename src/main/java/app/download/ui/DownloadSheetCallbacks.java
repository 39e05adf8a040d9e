/*
 * Receives the download sheet's events and forwards each to the main thread as a small runnable
 * bound to this object, which reaches the fragment through its field. Download requests and
 * request-done events are acted on only while the fragment has an activity and its
 * delayedTaskPending flag is set.
 */
package app.download.ui;

import android.os.SystemClock;
import android.view.View;

import app.log.MainThreadPoster;
import app.model.MediaResult;
import com.ironsource.nk_2;
import com.drasavik.main.ui.view.DownloadBottomSheetView;
import app.webmedia.DownloadTaskStatus;
import links.AppTypeMapper;

public final class DownloadSheetCallbacks implements DownloadBottomSheetView.DownloadBottomSheetListener {
    public final DownloadFromAppFragment fragment;

    public DownloadSheetCallbacks(DownloadFromAppFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onVideosFetched() {
        MainThreadPoster.post(new ActionRunnable(this, 0));
    }

    @Override
    public final void onFetchError(long reason, String msg) {
        // The reason code is carried in the runnable's id slot and the message in its title slot.
        MainThreadPoster.post(new DelayedUpdateRunnable(this, reason, msg, 0));
    }

    @Override
    public final void onPageUrlChanged(int type, String title) {
        MainThreadPoster.post(new RemindLoginRunnable(this, type, title));
    }

    @Override
    public final void onDownloadRequested(DownloadTaskStatus status) {
        DownloadFromAppFragment f = this.fragment;
        if (f.getActivity() != null && f.delayedTaskPending) {
            int t = AppTypeMapper.getLinkType(status.url);
            // Link type 5 is never reported as a detect result.
            if (t != 5) {
                MainThreadPoster.post(new DetectResultRunnable(this, status, t));
            }
        }
    }

    @Override
    public final void onRequestDone(int reason) {
        DownloadFromAppFragment f = this.fragment;
        if (f.getActivity() != null && f.delayedTaskPending) {
            if (reason != 5) {
                long now = SystemClock.uptimeMillis();
                // With no recorded action time nothing is posted at all.
                if (f.lastActionTime != 0) {
                    long diff = now - f.lastActionTime;
                    // The delay equals the time since the last action, dropped to zero once it
                    // reaches a second: 300 ms after an action it waits 300 ms, but 1200 ms after
                    // it runs at once.
                    if (diff >= 1000) diff = 0;

                    MainThreadPoster.postDelayed(new ShowResultRunnable(this, reason), diff);
                }
            }
        }
    }

    @Override
    public final void onImagesFetched() {
        MainThreadPoster.post(new nk_2(this, 1));
    }

    /** Takes the sheet's current image and video counts into the fragment. */
    public final void refreshCounts() {
        DownloadFromAppFragment f = this.fragment;
        MediaResult result = f.browserArea != null ? f.browserArea.getMediaResult() : null;
        if (result != null) {
            f.displayMode = result.imageCount;
            f.detectCount = result.videoCount;
        }
    }

    @Override
    public void onDismiss() {
        DownloadFromAppFragment fm = this.fragment;
        // On dismissal the browser area is reattached to the mask view, made untouchable and fully
        // transparent while kept visible.
        fm.browserArea.attach(fm.maskView, false);
        fm.browserArea.setCanTouch(false);
        fm.browserArea.setAlpha(0.0f);
        fm.browserArea.setVisibility(View.VISIBLE);
    }
}
