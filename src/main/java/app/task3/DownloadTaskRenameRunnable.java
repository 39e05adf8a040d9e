package app.task3;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import app.download.database.DownloadTaskDao;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.util.FileUtils;

public final class DownloadTaskRenameRunnable implements Runnable {
    public final DownloadingListPresenter presenter;
    public final long taskId;
    public final String name;

    public DownloadTaskRenameRunnable(DownloadingListPresenter presenter, long taskId, String name) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.name = name;
    }

    @Override
    public final void run() {
        Logger2 logger = DownloadingListPresenter.LOG;
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadTaskDao downloadTaskDao = manager.taskDao;
        // The task must exist, since a null result throws NullPointerException at task.filePath.
        DownloadTaskData task = downloadTaskDao.getById(taskId);
        String name = this.name;

        StringBuilder dot = com.google.android.gms.internal.ads.i_2.c(name, ".");
        // The appended part is the extension of filePath. videoName is used when filePath or its
        // extension is null.
        String filePath = task.filePath;
        String fileName;
        if (filePath != null) {
            String nameFromPath = FileUtils.getExtension(filePath);
            fileName = nameFromPath != null ? nameFromPath : task.videoName;
        } else {
            fileName = task.videoName;
        }

        dot.append(fileName);
        // The new name is stored through the manager before the list is reloaded on the main
        // thread.
        manager.updateName(taskId, dot.toString());
        MainThreadPoster.runOnMainThread(this.presenter::onQueueCleared);
    }
}
