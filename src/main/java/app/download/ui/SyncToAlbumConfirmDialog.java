/*
 * Bottom confirmation dialog for exporting selected downloads to the system album. newInstance
 * puts the title, message, button labels and task ids into the arguments. The positive button
 * hands those ids to every matching host and then closes the dialog.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.log.MainThreadPoster;
import app.ui.callback2.BatchTaskListener;
import app.ui.callback2.ExportListener;
import app.ui.dialog.BottomTipsDialogFragment;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class SyncToAlbumConfirmDialog extends BottomTipsDialogFragment {
    public static SyncToAlbumConfirmDialog newInstance(long[] taskIds) {
        SyncToAlbumConfirmDialog dialog = new SyncToAlbumConfirmDialog();
        // Strings are resolved through MainThreadPoster.appContext because the new dialog has no
        // context of its own yet.
        Bundle bundle = BottomTipsDialogFragment.newArguments(MainThreadPoster.appContext.getString(R.string.sync_to_system_album_confirm),
                MainThreadPoster.appContext.getString(R.string.sync_to_album_content),
                MainThreadPoster.appContext.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel),
                MainThreadPoster.appContext.getString(R.string.export));
        // The ids are stored in the arguments so they survive recreation of the fragment.
        bundle.putLongArray("task_ids", taskIds);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final void onNegativeClicked() {
        dismiss();
    }

    @Override
    public final void onPositiveClicked() {
        // When the dialog is detached (no context) or has no arguments, nothing is exported and
        // the dialog stays open.
        if (getContext() == null) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (getArguments() == null) {
            return;
        }
        // The three host checks are independent, and every one that matches runs. A
        // DownloadedListFragment parent copies the batch and leaves edit mode. A photo viewer host
        // passes the ids to onBatchSelected. A video player host passes them to onExportSelected.
        // A host matching none of these just closes the dialog.
        if (parentFragment instanceof DownloadedListFragment) {
            DownloadedListFragment downloadedListFragment = (DownloadedListFragment) parentFragment;
            downloadedListFragment.presenterHolder.getPresenter().onBatchCopied(getArguments().getLongArray("task_ids"));
            downloadedListFragment.updateEditMode(false);
        }
        // These casts require the host's presenter to implement BatchTaskListener or
        // ExportListener respectively.
        if (getContext() instanceof DownloadTaskPhotoViewActivity) {
            PresentableBaseActivity context = (DownloadTaskPhotoViewActivity) getContext();
            ((BatchTaskListener) context.presenterDelegate.getPresenter()).onBatchSelected(getArguments().getLongArray("task_ids"));
        }
        if (getContext() instanceof DownloadTaskVideoPlayerActivity) {
            PresentableBaseActivity context = (DownloadTaskVideoPlayerActivity) getContext();
            ((ExportListener) context.presenterDelegate.getPresenter()).onExportSelected(getArguments().getLongArray("task_ids"));
        }
        dismiss();
    }
}
