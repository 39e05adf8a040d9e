/*
 * Main-thread callback that hands a list of results to the download select screen's view, if the
 * presenter still has one.
 */
package app.task3;

import java.util.ArrayList;

import app.ui.callback2.MediaInfoView;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public final class SelectResultsRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public SelectResultsRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // 3: the grouped download results go to the select screen, when one is attached.
        ImageAndVideoDownloadSelectPresenter presenter = (ImageAndVideoDownloadSelectPresenter) this.target;
        // target and value are cast whatever kind holds, so they must be the presenter and a list.
        MediaInfoView view = (MediaInfoView) presenter.view;
        if (view != null) {
            view.setItems((ArrayList) this.value);
        }
    }
}
