/*
 * Holds a kind, a target and an argument, and acts only on kind 1, where target is a
 * VideoUrlCallback and arg is the exception; any other kind makes run do nothing.
 */
package videourl;

import app.ui.callback2.DownloadItemView;

import com.drasavik.main.ui.presenter.VideoUrlCallback;

/**
 * Work posted with an owner and an argument, chosen by kind. 1: the details of a cloud video to
 * download could not be had; the player reports the download as failed.
 */
public final class VideoUrlFailureRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public VideoUrlFailureRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DownloadItemView view = (DownloadItemView) ((VideoUrlCallback) target).presenter.view;
            // A presenter with no view leaves the error unshown.
            if (view != null) {
                view.showError((Exception) arg);
            }
        }
    }
}
