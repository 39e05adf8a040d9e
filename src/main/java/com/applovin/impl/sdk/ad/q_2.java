/*
 * Title bar callback whose field a is cast to ChooseMoveEntryActivity on every click; any other
 * object makes onClick throw ClassCastException.
 */
package com.applovin.impl.sdk.ad;

import android.view.View;

import app.ui.dialog.CreateFolderDialog;

import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;

/**
 * Holds the crash reporter that ErrorReporter hands its reports to. Built with a
 * ChooseMoveEntryActivity, it is that screen's add-folder button.
 */
public final class q_2 implements titlebar.TitleBarClickCallback {
    public final Object a;

    public q_2(Object a) {
        this.a = a;
    }

    /**
     * Asks for a folder name and creates the folder inside the folder the move screen shows.
     */
    @Override
    public final void onClick(View view) {
        ChooseMoveEntryActivity activity = (ChooseMoveEntryActivity) a;
        CreateFolderDialog dialog = new CreateFolderDialog();
        // getCurrentFolderId is read when the listener fires, not at tap time, so a folder change
        // while the dialog is open changes the target. The name and that id go to onSortRenamed.
        dialog.listener = name -> activity.presenterProvider.getPresenter()
                .onSortRenamed(activity.folderTreeAdapter.getCurrentFolderId(), name);
        dialog.showSafely(activity, "CreateFolderDialog");
    }
}
