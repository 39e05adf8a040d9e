package app.task3;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

import app.download4.VideoListCallback;
import app.ui.callback2.NotificationView;

/**
 * Holds the local video list presenter; when an import into the app ends, the presenter's view
 * closes its progress and loads the list again.
 */
public final class LocalVideoListListener implements VideoListCallback {

    public final AllLocalVideoListPresenter presenter;

    public LocalVideoListListener(AllLocalVideoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImportResult(int successCount, int totalCount) {
        NotificationView view = presenter.getView();
        if (view != null) {
            view.onNotificationTap();
        }
    }
}
