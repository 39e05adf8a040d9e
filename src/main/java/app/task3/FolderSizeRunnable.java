/*
 * Adds up the bytes in two root folders for the given type, the ones StoragePaths.getFileRootDir
 * returns for selectors 2 and 1. A positive total asks the settings view for setPriority(1) on the
 * main thread. Missing paths and non-directories add nothing.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.ui.presenter.SettingPresenter;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.ui.callback2.DownloadProgressView;
import app.support.StoragePaths;
import app.util.FileUtils;

import java.io.File;

public final class FolderSizeRunnable implements Runnable {
    public final SettingPresenter presenter;
    public final Context context;
    public final int type;

    public FolderSizeRunnable(SettingPresenter presenter, Context context, int type) {
        this.presenter = presenter;
        this.context = context;
        this.type = type;
    }

    @Override
    public final void run() {
        Logger2 logger = SettingPresenter.LOG;
        // Starting at 0 means that if neither folder exists, nothing is posted.
        long size = 0;
        String externalRoot = StoragePaths.getFileRootDir(type, context, 2);
        File externalFile = new File(externalRoot);
        if (externalFile.exists() && externalFile.isDirectory()) {
            logger.debug("from External folder :" + externalFile.getAbsolutePath());
            size = FileUtils.getDirSize(externalFile);
        }

        String downloadRoot = StoragePaths.getFileRootDir(type, context, 1);
        File downloadFile = new File(downloadRoot);
        if (downloadFile.exists()) {
            if (downloadFile.isDirectory()) {
                logger.debug("from Download folder :" + downloadFile.getAbsolutePath());
                // The second folder's size is added to the first. For example, 300 bytes in the
                // external root and 200 in the download root give 500.
                size += FileUtils.getDirSize(downloadFile);
            }
        }

        logger.getClass();
        Logger2.printDebug(Long.valueOf(size));
        if (size > 0) {
            SettingPresenter settingPresenter = this.presenter;
            MainThreadPoster.runOnMainThread(() -> {
                // The files left in the old location are offered for moving.
                DownloadProgressView view = (DownloadProgressView) settingPresenter.view;
                // The view is read when the posted lambda runs, not when it was queued, so a null
                // view at that moment skips the call.
                if (view != null) {
                    view.setPriority(1);
                }
            });
        }
    }
}
