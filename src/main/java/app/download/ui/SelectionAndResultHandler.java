/*
 * Serves two unrelated roles through one captured object. As a selection listener for
 * LocalVideoListFragment, it updates the host activity's selected-count title bar and the
 * fragment's bottom action bar. As an activity result listener for CloudLicenseUpgradeActivity, it
 * enters the purchase loading state or shows a login prompt. The constructor argument must match
 * the role in use, because each method casts it.
 */
package app.download.ui;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import result.ResultListener;
import app.ads.recycler.SelectionAdapter;
import app.log.Logger2;
import app.ui2.TitleBarHelper;
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SelectionAndResultHandler implements SelectionAdapter.SelectionChangeListener, ResultListener {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ SelectionAndResultHandler(Object obj) {
        this.f$0 = obj;
    }

    @Override // app.ads.recycler.SelectionAdapter.SelectionChangeListener
    public void onSelectionChanged() {
        LocalVideoListFragment fragment = (LocalVideoListFragment) this.f$0;
        int visibility;
        int selectedCount;
        int totalCount;
        // The count title bar is updated only while the fragment is in selection mode, and only
        // for the two host activity types checked below; any other host gets no title update.
        if (fragment.isSelectionMode) {
            // Both host checks run independently with the same counts, and each skips the update
            // when that host's title bar field is null.
            if (fragment.requireActivity() instanceof AllVideosInDeviceActivity) {
                AllVideosInDeviceActivity activity = (AllVideosInDeviceActivity) fragment.requireActivity();
                totalCount = fragment.adapter.files.size();
                selectedCount = fragment.adapter.getSelectionCount();
                TitleBarHelper titleBarHelper = activity.editModeTitleBar;
                if (titleBarHelper != null) {
                    titleBarHelper.updateSelectedCount(totalCount, activity, selectedCount);
                }
            }
            if (fragment.requireActivity() instanceof LocalVideoListInFolderActivity) {
                LocalVideoListInFolderActivity activity2 = (LocalVideoListInFolderActivity) fragment.requireActivity();
                totalCount = fragment.adapter.files.size();
                selectedCount = fragment.adapter.getSelectionCount();
                TitleBarHelper titleBarHelper2 = activity2.editModeController;
                if (titleBarHelper2 != null) {
                    titleBarHelper2.updateSelectedCount(totalCount, activity2, selectedCount);
                }
            }
        }
        // The bottom bar follows the adapter's selection-mode flag, not the fragment's, so it is
        // handled even when the title bar branch above was skipped.
        if (fragment.adapter.inSelectionMode) {
            int count = fragment.adapter.getSelectionCount();
            // With nothing selected, the bottom bar and divider are hidden and the rename button
            // is left as it was.
            if (count == 0) {
                fragment.bottomTabLayout.setVisibility(8);
                fragment.divisionView.setVisibility(8);
                return;
            }
            fragment.bottomTabLayout.setVisibility(0);
            fragment.divisionView.setVisibility(0);
            // Rename is shown only for a single selection: a count of 1 makes it visible and 2 or
            // more hides it, since a count of 0 has already returned above.
            if (count <= 1) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            fragment.renameButton.setVisibility(visibility);
        }
    }

    @Override // activityresult.ResultListener
    public void onActivityResult(Object result) {
        CloudLicenseUpgradeActivity activity = (CloudLicenseUpgradeActivity) this.f$0;
        ActivityResult activityResult = (ActivityResult) result;
        Logger2 logger = CloudLicenseUpgradeActivity.LOG;
        activity.getClass();
        int resultCode = activityResult.getResultCode();
        // -1 is RESULT_OK and 0 is RESULT_CANCELED; any other result code does nothing.
        if (resultCode == -1) {
            // The flag is set before the presenter is notified, so it is already true during
            // setLoading.
            activity.purchaseInProgress = true;
            activity.presenterDelegate.getPresenter().setLoading(true);
        } else if (resultCode == 0) {
            // A cancelled result shows a short toast (duration 0) with the login-before-purchase
            // message.
            Toast.makeText(activity, R.string.msg_login_before_purchase, 0).show();
        }
    }
}
