/*
 * Depending on type, a click does one of four things. It opens the transfer list activity through
 * the fragment's launcher, or asks to confirm deleting a downloaded task from the parent list. It
 * may instead finish the browser navigation activity with an OK result, or request details for the
 * cloud photo on screen while a loading dialog shows.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.network.MediaUtils;
import app.ui.dialog.LoadingProgressDialog;

import com.ironsource.adqualitysdk.sdk.R;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;
import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import com.drasavik.main.ui.activity.cloud.NorriTroTaskActivity;

/**
 * Listener shared by four screens; type sets the cast of target: 0 CloudDriveFragment, 1
 * DownloadedMoreFragment, 2 WebBrowserNavigationActivity, any other CloudPhotoViewActivity.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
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
                // requireContext throws IllegalStateException if the fragment is detached.
                cloudFileFragment.transferListLauncher.launch(new Intent(cloudFileFragment.requireContext(), NorriTroTaskActivity.class), null);
                return;
            case 1:
                DownloadedMoreFragment downloadedMoreFragment = (DownloadedMoreFragment) obj;
                // Without a parent fragment nothing happens and the sheet stays open. The parent
                // is cast to DownloadedListFragment.
                if (downloadedMoreFragment.getParentFragment() != null) {
                    DownloadTaskData downloadTaskData = downloadedMoreFragment.downloadTask;
                    DownloadedListFragment downloadedListFragment = (DownloadedListFragment) downloadedMoreFragment.getParentFragment();
                    // The listener keeps the sheet, the task and the parent list, so the delete
                    // result can still be handled after the sheet is dismissed on the next line.
                    MediaUtils.showDeleteDownloadingDialog(downloadedListFragment, new DeleteBookmarkResultListener(downloadedMoreFragment, downloadTaskData, downloadedListFragment));
                    downloadedMoreFragment.dismiss();
                    return;
                }
                return;
            case 2:
                Activity activity = (WebBrowserNavigationActivity) obj;
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1);
                activity.finish();
                return;
            default:
                CloudPhotoViewActivity cloudPhotoViewActivity = (CloudPhotoViewActivity) obj;
                if (cloudPhotoViewActivity.photoAdapter != null) {
                    // The loading dialog is shown under its tag before the presenter call.
                    LoadingProgressDialog.newInstance(cloudPhotoViewActivity.getString(R.string.loading)).showSafely(cloudPhotoViewActivity, "loading_tag_fetch_detail");
                    // The id comes from the adapter's list at the pager's current position and is
                    // passed to the presenter's onRemoved.
                    cloudPhotoViewActivity.presenterProvider.getPresenter().onRemoved(cloudPhotoViewActivity.photoAdapter.photos.get(cloudPhotoViewActivity.viewPager.getCurrentItem()).id);
                    return;
                }
                // With a null adapter no id can be read, so the failure is logged and a short
                // toast is shown.
                CloudPhotoViewActivity.LOG.error("Get Detail failed because adapter is null", null);
                Toast.makeText(cloudPhotoViewActivity, wdownloader.webpage.picture.saver.video.downloader.R.string.message_failed_get_details, 0).show();
                return;
        }
    }
}
