/*
 * Handles one click in one of two ways: it starts Google sign-in from a cloud drive fragment's
 * activity, or it asks for confirmation before deleting the photo shown in a cloud photo viewer.
 */
package app.download.ui;

import android.view.View;
import android.widget.Toast;

import app.cloud.ui.CloudPhotoDeleteListener;
import app.network.GoogleSignInHelper;
import app.ui.dialog.CloudConfirmDeleteDialog;

import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * One listener shared by two screens; type decides how target is cast, so the pair must match: 0
 * needs a CloudDriveFragment, any other value a CloudPhotoViewActivity.
 */
public final class CloudPhotoActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CloudPhotoActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                CloudDriveFragment cloudFileFragment = (CloudDriveFragment) obj;
                GoogleSignInHelper.signIn(cloudFileFragment.getActivity());
                return;
            default:
                CloudPhotoViewActivity cloudPhotoViewActivity = (CloudPhotoViewActivity) obj;
                CloudPhotoViewActivity.PhotoPagerAdapter photoPagerAdapter = cloudPhotoViewActivity.photoAdapter;
                if (photoPagerAdapter != null) {
                    // The id comes from the adapter's list at the pager's current position, so the
                    // list and the pager must index the same photos.
                    long j = photoPagerAdapter.photos.get(cloudPhotoViewActivity.viewPager.getCurrentItem()).id;
                    CloudConfirmDeleteDialog cloudConfirmDeleteDialog = new CloudConfirmDeleteDialog();
                    cloudConfirmDeleteDialog.setCancelable(true);
                    // The dialog is set up to delete a single file, not a folder.
                    cloudConfirmDeleteDialog.isFolder = false;
                    // The id is captured at click time, so the delete applies to the photo that
                    // was on screen when the user clicked, even if the pager moves while the
                    // dialog is open.
                    cloudConfirmDeleteDialog.listener = new CloudPhotoDeleteListener(cloudPhotoViewActivity, j);
                    cloudPhotoViewActivity.showDialogFragment(cloudConfirmDeleteDialog, "CloudDeleteFileConfirmDialogFragment");
                    return;
                }
                // Without an adapter there is no id to read, so the failure is logged and a short
                // toast (duration 0) is shown in place of the dialog.
                CloudPhotoViewActivity.LOG.error("Delete failed because adapter is null", null);
                Toast.makeText(cloudPhotoViewActivity, R.string.message_delete_failed, 0).show();
                return;
        }
    }
}
