/*
 * One click listener class serves several screens, with the constructor's type choosing both the
 * target's class and the action. Type 0 shows file details for a batch menu's task, then closes
 * the menu. Type 1 dismisses a path-change dialog. Any other type finishes a cloud login activity.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.SettingActivity.ChangeDownloadPathDialogFragment;
import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;

public final class MultiActionClickListener22 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener22(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A type paired with the wrong target class throws ClassCastException at the cast.
        switch (this.type) {
            case 0:
                MoreBatchBottomMenuFragment fragment2 = (MoreBatchBottomMenuFragment) this.target;
                DownloadTaskData downloadTask = fragment2.downloadTask;
                // The two host checks are independent. A details dialog is shown through the
                // DownloadedListFragment parent and/or directly on a DownloadTaskPhotoViewActivity
                // context, whichever applies. With no context, neither is shown.
                if (fragment2.getContext() != null) {
                    if (fragment2.getParentFragment() instanceof DownloadedListFragment) {
                        FileDetailsDialogFragment newInstance = FileDetailsDialogFragment.newInstance(downloadTask);
                        ((DownloadedListFragment) fragment2.getParentFragment()).showDialog(newInstance, "FileDetailsDialogFragment");
                    }
                    if (fragment2.getContext() instanceof DownloadTaskPhotoViewActivity) {
                        FileDetailsDialogFragment newInstance2 = FileDetailsDialogFragment.newInstance(downloadTask);
                        newInstance2.showActivity((DownloadTaskPhotoViewActivity) fragment2.getContext(), "FileDetailsDialogFragment");
                    }
                }
                // Edit mode on a DownloadedListFragment parent is turned off even when no context
                // was available for the details dialog.
                Fragment parentFragment = fragment2.getParentFragment();
                if (parentFragment instanceof DownloadedListFragment) {
                    ((DownloadedListFragment) parentFragment).updateEditMode(false);
                }
                // dismissAllowingStateLoss lets the menu close even after its host has saved
                // state, where a plain dismiss would throw.
                fragment2.dismissAllowingStateLoss();
                break;

            case 1:
                ((ChangeDownloadPathDialogFragment) this.target).dismiss();
                break;
            default:
                CloudLoginActivity activity = (CloudLoginActivity) this.target;
                activity.finish();
                break;
        }
    }
}
