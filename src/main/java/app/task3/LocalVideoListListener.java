package app.task3;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

import app.download4.VideoListCallback;

/**
 * Holds the local video list presenter. No callback method is overridden here.
 */
public final class LocalVideoListListener implements VideoListCallback {

    public final AllLocalVideoListPresenter presenter;

    public LocalVideoListListener(AllLocalVideoListPresenter presenter) {
        this.presenter = presenter;
    }
}
