/*
 * Presenter for a list of local video folders. When a page is selected, it starts a
 * LocalVideoFolderLoader for that page index on the normal-priority pool. It also offers static
 * helpers that read LocalVideoFolder values.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.os.Environment;

import app.log.Logger2;
import app.log.ThreadPools;

import app.task3.LocalVideoFolderLoader;

import app.ui.callback2.ListView2;
import app.ui.callback2.PageSelectionListener;

import app.model.LocalVideoFolder;
import app.mvp.BasePresenter;

public class AllLocalVideoFolderListPresenter extends BasePresenter<ListView2> implements PageSelectionListener {
    public static final Logger2 logger = Logger2.forClass(AllLocalVideoFolderListPresenter.class);

    public AllLocalVideoFolderListPresenter() {
    }

    @Override
    public final void onViewAttached(ListView2 view) {
    }

    /**
     * Resolves a folder path. A non-null name is returned as is. With no name, the parent
     * directory of the cover path is used, e.g. "/sdcard/Movies/a.mp4" gives "/sdcard/Movies".
     * Otherwise the external storage root is returned.
     */
    public static String getFolderPath(LocalVideoFolder folder) {
        String bucketDisplayName = folder.name;
        String dataPath = folder.coverPath;

        if (bucketDisplayName == null && dataPath != null) {
            // A cover path with no slash has no parent to cut off, so it falls through to the
            // storage root, as a null cover path does.
            if (-1 != dataPath.lastIndexOf('/')) {
                return dataPath.substring(0, dataPath.lastIndexOf('/'));
            }
        } else if (bucketDisplayName != null) {
            return bucketDisplayName;
        }

        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void checkSpecialFolder(LocalVideoFolder folder) {
        String bucketDisplayName = folder.name;

        if (bucketDisplayName != null && bucketDisplayName.equals("Camera")) {
        } else if (bucketDisplayName != null && bucketDisplayName.equals("Screenshots")) {
        }
    }

    @Override
    public final void onPageSelected(int index) {
        ListView2 panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        // Both the view and its context must exist, since the loader is built with the context.
        if (context == null) {
            return;
        }
        Runnable loadAllVideoFolderRunnable = new LocalVideoFolderLoader(this, context, index);
        ThreadPools.normalPriorityExecutor.execute(loadAllVideoFolderRunnable);
    }
}
