package handlers;

import app.ui.callback2.DownloadListView;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

/**
 * Work posted with a presenter and its view, chosen by kind. 4: a cloud folder page loaded; the
 * view shows the path of folders down to it.
 */
public final class PresenterViewRunnable implements Runnable {
    public final int kind;
    public final Object presenter;
    public final Object view;

    public PresenterViewRunnable(int kind, Object presenter, Object view) {
        this.kind = kind;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((DownloadListView) view).addAll(((CloudDrivePresenter) presenter).folderStack);
        }
    }
}
