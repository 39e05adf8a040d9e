/*
 * Walks the given download ids in order, looks each one up in the task dao and turns its file path
 * into a URI using the view's context. The collected list then goes to a PhotoViewResultTask
 * posted with MainThreadPoster.
 */
package app.task3;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.log.MainThreadPoster;

import app.util.AppUtils;

import app.ui.callback2.ManagerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Resolves download ids to shareable file URIs and shares them on the main thread.
 */
public final class DownloadedFilesLoadTask implements Runnable {
    public final DownloadedListPresenter presenter;
    /**
     * Each element must be a non-null Long, because it is cast and unboxed in run().
     */
    public final ArrayList ids;
    public final ManagerView view;

    public DownloadedFilesLoadTask(DownloadedListPresenter presenter, ManagerView view, ArrayList ids) {
        this.presenter = presenter;
        this.ids = ids;
        this.view = view;
    }

    @Override
    public final void run() {
        ArrayList results = new ArrayList();
        ArrayList ids = this.ids;
        int size = ids.size();
        DownloadedListPresenter downloadedListPresenter = this.presenter;
        for (int i = 0; i < size; i++) {
            long longValue = (Long) ids.get(i);
            DownloadTaskData info = downloadedListPresenter.taskManager.taskDao.getById(longValue);
            // Ids without a row are skipped, so results can be shorter than ids; an empty ids list
            // posts an empty result list.
            if (info != null) {
                File file = new File(info.filePath);
                results.add(AppUtils.getFileUri(this.view.getContext(), file));
            }
        }
        MainThreadPoster.post(new PhotoViewResultTask(results, this.view));
    }
}
