/*
 * Serves two callbacks through two untyped fields whose meaning depends on the callback. One is a
 * rename result for the album picker; the other is a task completion that passes a stored Intent
 * on. An instance must be built with the pair of objects that fits the callback it will receive,
 * or the casts throw.
 */
package app.ui.dialog;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;

import app.log.ThreadPools;

public final class PathPickerListener implements RenameDialogFragment.RenameListener, OnCompleteListener {
    public final Object owner;
    public final Object onSavePathSelected;

    public PathPickerListener(Object obj, Object obj2) {
        this.owner = obj;
        this.onSavePathSelected = obj2;
    }

    @Override
    public void onRename(int i, String str) {
        PresenterHolder holder = (PresenterHolder) this.owner;
        RenameDialogFragment renameDialogFragment = (RenameDialogFragment) this.onSavePathSelected;
        SelectAlbumDialogFragment selectAlbumDialogFragment = holder.state;
        ArrayList<AlbumWithCoverTask> arrayList = selectAlbumDialogFragment.albums;
        // With albums present, the new name goes to a high-priority background task. With none, it
        // becomes the default album name and the adapter title, is reported with album id 0, and
        // the picker closes.
        if (!(arrayList == null || arrayList.isEmpty())) {
            ThreadPools.highPriorityExecutor.execute(new com.applovin.impl.sdk.x_2(2, selectAlbumDialogFragment, str));
        } else {
            selectAlbumDialogFragment.defaultAlbumName = str;
            selectAlbumDialogFragment.adapter.title = str;
            selectAlbumDialogFragment.notifyAlbumSelected(0L, str);
            selectAlbumDialogFragment.dismiss();
        }
        // The rename dialog is closed in both branches, allowing state loss, so a saved instance
        // state does not block the close.
        renameDialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public void onComplete(Task task) {
        pl.h_2 service = (pl.h_2) this.owner;
        Intent intent = (Intent) this.onSavePathSelected;
        int i = pl.h_2.f;
        // Forwards the stored Intent to the owner's a method once the task completes, whatever its
        // outcome.
        service.a(intent);
    }
}
