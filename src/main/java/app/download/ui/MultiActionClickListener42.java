/*
 * Shared click listener whose type selects both the target's class and the action. Type 0 closes a
 * desktop-mode alert and switches the browser back to mobile mode. Type 1 dismisses a download
 * tips dialog. Any other type starts a batch action for the photo a viewer currently shows.
 */
package app.download.ui;

import android.view.View;

import app.ui.dialog.AppDownloadTipsDialog;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class MultiActionClickListener42 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener42(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WebBrowserFragment.FacebookDesktopAlertDialog dialog = (WebBrowserFragment.FacebookDesktopAlertDialog) this.target;
                WebBrowserFragment fragment = (WebBrowserFragment) dialog.getParentFragment();
                // Desktop mode is cleared only while the parent browser fragment exists and is
                // attached, but the dialog is dismissed in every case.
                if (fragment != null && !fragment.isDetached()) {
                    fragment.setDesktopMode(false);
                }
                dialog.dismiss();
                break;
            case 1:
                ((AppDownloadTipsDialog) this.target).dismiss();
                break;

            default:
                DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) this.target;
                DownloadTaskPhotoViewActivity.PhotoAdapter photoAdapter = activity.photoAdapter;
                // Without a photo adapter the click does nothing; otherwise the task for the
                // cursor's current id is loaded and its menu shown.
                if (photoAdapter != null) {
                    // The id comes from the adapter's cursor position, not the pager, so it
                    // follows whatever row the cursor is on.
                    long currentId = photoAdapter.cursor.getCurrentId();
                    activity.presenterProvider.getPresenter().onBatchStarted(currentId);
                    break;
                }
                break;
        }
    }
}
