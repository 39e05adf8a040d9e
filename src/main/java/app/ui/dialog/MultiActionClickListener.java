/*
 * Click listener shared by three screens, where actionType picks both the behaviour and the
 * expected target type. Action 0 selects the small grid mode on a display mode dialog. Action 1
 * removes a cast list fragment. Any other value asks to sync the current photo to the system
 * album.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cast.CastListFragment;
import app.download.ui.SyncToAlbumConfirmDialog;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MultiActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                DisplayModeDialog dialog = (DisplayModeDialog) target;
                // The small grid button is passed as if it had been tapped, so the selection goes
                // through the dialog's normal handler.
                dialog.onModeSelected(dialog.smallGridButton);
                break;
            case 1:
                CastListFragment fragment = (CastListFragment) target;
                final int defaultMode = CastListFragment.DEFAULT_MODE;
                FragmentManager manager = fragment.getParentFragmentManager();
                // Action 1 removes this fragment in a transaction on the parent fragment manager and
                // commits it.
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
                break;
            default:
                DownloadTaskPhotoViewActivity photoViewActivity = (DownloadTaskPhotoViewActivity) target;
                // The adapter may not be set yet; until it is, the click does nothing.
                if (photoViewActivity.photoAdapter != null) {
                    long id = photoViewActivity.photoAdapter.cursor.getCurrentId();
                    // Only the photo currently shown is passed, as a one-element id array, and the
                    // confirm dialog is shown under this tag.
                    SyncToAlbumConfirmDialog.newInstance(new long[]{id}).showActivity(photoViewActivity, "SyncToSystemAlbumTipDialogFragment");
                }
        }
    }
}
