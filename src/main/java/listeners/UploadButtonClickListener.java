/*
 * The chooser's upload button. It checks the cloud purchase on every click, and the stored kind
 * and the clicked view are never read.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

import java.lang.reflect.Array;

import app.util.CollectionUtils2;
import licensing.LicenseManager;

/**
 * The upload button of the upload chooser (kind 1). With an active "cloud" purchase the selected
 * files are uploaded into the target folder at once; otherwise the upgrade screen opens and the
 * upload runs when it returns OK (pickFileLauncher's callback).
 */
public final class UploadButtonClickListener implements View.OnClickListener {
    public final ChooseUploadFileActivity activity;
    public final int kind;

    public UploadButtonClickListener(ChooseUploadFileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ChooseUploadFileActivity activity = this.activity;
        if (LicenseManager.getInstance().hasActivePurchase("cloud")) {
            // The selected ids are copied into a Long[] by way of a zero-length Long array made
            // through reflection. CollectionUtils2 then turns them into primitive longs for the
            // presenter.
            Long[] entryIds = (Long[]) activity.uploadAdapter.selectedItems.toArray((Long[]) Array.newInstance(Long.class, 0));
            // targetEntryId is read at click time, so the folder in effect at that moment receives
            // the files.
            activity.presenterProvider.getPresenter().onDownloadMoved(CollectionUtils2.toLongArray(entryIds), activity.targetEntryId);
            return;
        }
        Intent intent = new Intent(activity, CloudLicenseUpgradeActivity.class);
        // purchase_scene tells the upgrade screen which entry point opened it.
        intent.putExtra("purchase_scene", "upload_to_cloud_in_choose_file");
        // Launching through pickFileLauncher sends the upgrade screen's result to that launcher's
        // callback. The null second argument passes no launch options.
        activity.pickFileLauncher.launch(intent, null);
    }
}
