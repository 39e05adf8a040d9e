/*
 * Renames a downloaded file on disk and then records the new name and path in the download task
 * data. The new name is built from the given base name and the old file's extension. On success
 * the presenter is refreshed through a PresenterRefreshTask. On failure a DownloadedListRunnable
 * with kind 0 is posted instead, and both go through MainThreadPoster.
 */
package app.task3;

import app.task.PresenterRefreshTask;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.download3.DownloadManager2;
import app.download.database.DownloadTaskDao;

import app.log.MainThreadPoster;

import app.util.StringUtils;

import app.util.FileUtils;

import java.io.File;

public final class DownloadedFileRenameTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long downloadId;
    public final String newBaseName;

    public DownloadedFileRenameTask(DownloadedListPresenter presenter, long downloadId, String newBaseName) {
        this.presenter = presenter;
        this.downloadId = downloadId;
        this.newBaseName = newBaseName;
    }

    @Override
    public final void run() {
        DownloadedListPresenter downloadedListPresenter = this.presenter;
        DownloadManager2 manager = downloadedListPresenter.taskManager;
        DownloadTaskDao dao = manager.taskDao;
        long id = this.downloadId;
        DownloadTaskData info = dao.getById(id);
        File file = new File(info.filePath);
        StringBuilder builder = com.google.android.gms.internal.ads.i_2.c(this.newBaseName, ".");
        String path = info.filePath;
        String extension;
        // When the path is null or has no extension, videoName is used as the extension part
        // instead.
        if (path == null || (extension = FileUtils.getExtension(path)) == null) {
            extension = info.videoName;
        }
        String newName = builder.append(extension).toString();
        // The renamed file stays in the same parent directory as the old one.
        File newFile = new File(StringUtils.join(new StringBuilder().append(file.getParentFile()), File.separator, newName));
        // An existing file at the target name is never replaced; that case and a failed renameTo
        // both take the failure path, and nothing is stored.
        if (!newFile.getAbsoluteFile().exists() && file.renameTo(newFile)) {
            // Name and local path are stored only after the disk rename succeeded, so the records
            // follow the file on disk.
            manager.updateName(id, newName);
            String absolutePath = newFile.getAbsolutePath();
            manager.taskDao.updateLocalPath(id, absolutePath);
            MainThreadPoster.post(new PresenterRefreshTask(downloadedListPresenter, 1));
            return;
        }
        MainThreadPoster.post(new DownloadedListRunnable(downloadedListPresenter, 0));
    }
}
