package app.download.ui;

import app.webmedia.DownloadTaskStatus;

/**
 * Posted when the detect sheet found mixed media for a link: the pending detect timeout is dropped
 * and the media are offered for download.
 */
public final class UpdateViewRunnable implements Runnable {
    public final DownloadSheetCallbacks owner;
    public final DownloadTaskStatus status;
    public final int appType;

    public UpdateViewRunnable(DownloadSheetCallbacks owner, DownloadTaskStatus status, int appType) {
        this.owner = owner;
        this.status = status;
        this.appType = appType;
    }

    @Override
    public final void run() {
        DownloadFromAppFragment fragment = this.owner.fragment;
        // This can run after the view is destroyed; nothing is shown then.
        if (fragment.getView() == null) {
            return;
        }
        fragment.cancelDelayedTask();
        fragment.showMixMediaSelectDialog(this.status, this.appType);
    }
}
