/*
 * Main-thread callback that passes the upload and download counts to the presenter's size view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.NorriTroTaskPresenter;

import app.ui.callback2.SizeView;

/**
 * Hands the upload and download task counts to the transfer screen, while one is attached.
 */
public final class TransferCountRunnable implements Runnable {
    public final NorriTroTaskPresenter presenter;
    public final int uploadCount;
    public final int downloadCount;

    public TransferCountRunnable(NorriTroTaskPresenter presenter, int uploadCount, int downloadCount) {
        this.presenter = presenter;
        this.uploadCount = uploadCount;
        this.downloadCount = downloadCount;
    }

    @Override
    public final void run() {
        // The view is read when the callback runs, so a detached screen gets nothing.
        SizeView view = (SizeView) presenter.view;
        if (view != null) {
            view.setSize(uploadCount, downloadCount);
        }
    }
}
