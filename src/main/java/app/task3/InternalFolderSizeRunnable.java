/*
 * Adds up the bytes in the type's internal root folder and, when StorageUtils reports more than
 * one storage, the SD root as well. A positive total tells the settings view setPriority(0) on the
 * main thread. Here the first getFileRootDir argument picks the location and type is the third,
 * the reverse of FolderSizeRunnable's order.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.ui.presenter.SettingPresenter;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.StorageUtils;
import app.ui.callback2.DownloadProgressView;
import app.support.StoragePaths;
import app.util.FileUtils;

import java.io.File;

public final class InternalFolderSizeRunnable implements Runnable {
    public final SettingPresenter presenter;
    public final Context context;
    public final int type;

    public InternalFolderSizeRunnable(SettingPresenter presenter, Context context, int type) {
        this.presenter = presenter;
        this.context = context;
        this.type = type;
    }

    @Override
    public final void run() {
        long size;
        Logger2 logger = SettingPresenter.LOG;
        size = 0;
        // Location 0 is the folder logged as internal. Location 1 below is the folder logged as
        // SD.
        String internalRoot = StoragePaths.getFileRootDir(0, context, type);
        File internalFile = new File(internalRoot);
        if (internalFile.exists() && internalFile.isDirectory()) {
            logger.debug("from internal folder :" + internalFile.getAbsolutePath());
            size = FileUtils.getDirSize(internalFile);
        }

        // Only look at the SD card folder when a second storage is present
        if (StorageUtils.getStorages(true).size() > 1) {
            // With only one storage this block is skipped, so the total is the internal size
            // alone. For example, 400 bytes internal gives 400.
            String sdRoot = StoragePaths.getFileRootDir(1, context, type);
            File sdFile = new File(sdRoot);
            if (sdFile.exists()) {
                if (sdFile.isDirectory()) {
                    logger.debug("from SD folder :" + sdFile.getAbsolutePath());
                    size += FileUtils.getDirSize(sdFile);
                }
            }
        }

        logger.getClass();
        Logger2.printDebug(Long.valueOf(size));
        // A zero total, as when both folders are empty or absent, posts nothing and leaves the
        // view as it is.
        if (size > 0) {
            SettingPresenter settingPresenter = this.presenter;
            MainThreadPoster.runOnMainThread(() -> {
                // The files left in the old location are offered for moving.
                DownloadProgressView view = (DownloadProgressView) settingPresenter.view;
                // The view is read when the lambda runs on the main thread. If it is null then,
                // setPriority is skipped.
                if (view != null) {
                    view.setPriority(0);
                }
            });
        }
    }
}
