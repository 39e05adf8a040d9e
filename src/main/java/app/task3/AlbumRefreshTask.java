package app.task3;

import com.drasavik.main.ui.presenter.AlbumPresenter;

public final class AlbumRefreshTask implements Runnable {

    public final AlbumPresenter presenter;
    public final long id;

    public AlbumRefreshTask(AlbumPresenter presenter, long id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public final void run() {
        // Clears the highlight flag for id on whatever thread runs this task.
        presenter.storage.updateHighlight(id, false);
    }
}
