// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import java.io.File;
import java.util.ArrayList;

import app.download3.DownloadManager2;
import app.download3.ImportFilesTask;
import app.support.StoragePaths;
import app.task3.LocalVideoListListener;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

public final class gj_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * For type 1, first is the presenter and second the list of chosen videos; every other type
     * throws in run.
     */
    public gj_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                // AllLocalVideoListPresenter: the chosen videos are moved into the app's dated
                // download folder; the listener tells the presenter's view when it ends.
                AllLocalVideoListPresenter presenter = (AllLocalVideoListPresenter) first;
                DownloadManager2 manager = DownloadManager2.getInstance();
                // The folder path comes from StoragePaths for the manager's context, and the same
                // string is later handed to the import task.
                String dir = StoragePaths.getDatedDir(manager.appContext);
                File folder = new File(dir);
                // The folder is made before the task is queued; mkdirs also creates missing parent
                // folders, and an existing folder is left as it is.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // second goes in as a raw ArrayList, so its element type is not checked here; the
                // import runs later on the manager's executor, after run returns.
                manager.executor.execute(new ImportFilesTask(manager, (ArrayList) second, dir,
                        new LocalVideoListListener(presenter)));
                return;
            }
            default:
                // Types other than 1 throw IllegalArgumentException with the type in the message.
                throw new IllegalArgumentException("Unknown gj_2 type " + type);
        }
    }
}
