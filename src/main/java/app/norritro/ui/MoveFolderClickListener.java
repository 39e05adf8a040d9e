/*
 * Handles a tap on a folder row of CloudMoveFolderAdapter. It stores that folder's id and name as
 * the adapter's selection, then looks up the entry at the same position in the activity's
 * folderAdapter. When one is found, it shows a loading dialog and asks the presenter to load that
 * folder's entries.
 */
package app.norritro.ui;

import android.view.View;

import app.ui.dialog.LoadingProgressDialog;
import cloud.alvania.CloudEntry;
import com.ironsource.adqualitysdk.sdk.R;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;
import app.log.MainThreadPoster;

public final class MoveFolderClickListener implements View.OnClickListener {

    public final CloudMoveFolderAdapter adapter;
    public final int position;

    public MoveFolderClickListener(CloudMoveFolderAdapter cloudMoveFolderAdapter, int position) {
        this.adapter = cloudMoveFolderAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CloudMoveFolderAdapter cloudMoveFolderAdapter = adapter;
        cloudMoveFolderAdapter.selectedFolderId = cloudMoveFolderAdapter.folders.get(position).id;
        cloudMoveFolderAdapter.selectedFolderName = cloudMoveFolderAdapter.folders.get(position).name;
        CloudEntry cloudEntry = null;
        // The activity is reached through the FolderListener given to the adapter's constructor.
        ChooseMoveEntryActivity chooseMoveEntryActivity = ((ChooseMoveEntryActivity.FolderListener) cloudMoveFolderAdapter.listener).activity;
        CloudMoveFolderAdapter cloudMoveFolderAdapter2 = chooseMoveEntryActivity.folderAdapter;
        // An empty list or an out-of-range position leaves cloudEntry null, and then no dialog or
        // load follows.
        if (!cloudMoveFolderAdapter2.folders.isEmpty() && position >= 0 && position < cloudMoveFolderAdapter2.folders.size()) {
            cloudEntry = cloudMoveFolderAdapter2.folders.get(position);
        }
        if (cloudEntry != null) {
            long folderId = cloudEntry.id;
            LoadingProgressDialog.newInstance(MainThreadPoster.appContext.getString(R.string.loading)).showSafely(chooseMoveEntryActivity, "loading_fragment_in_move");
            chooseMoveEntryActivity.presenterProvider.getPresenter().loadEntryList(folderId, false);
        }
    }
}
