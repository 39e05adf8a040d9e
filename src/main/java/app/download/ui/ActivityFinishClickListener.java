/*
 * One click listener that serves several screens, chosen by the type given at construction. Type 0
 * asks to delete the items selected in a local video list. Type 3 either shows an auto-play
 * failure dialog or starts the cast presenter. Types 1 and 2, type 4 and any other value close
 * their activity. The target is cast to the class that matches the type, so pairing a type with
 * the wrong object fails with a ClassCastException on click.
 */
package app.download.ui;

import android.view.View;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

import java.util.ArrayList;

import app.log.Logger2;
import app.ads.recycler.SelectionAdapter;
import app.network.MediaUtils;

public final class ActivityFinishClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. It must match the class of target, because each branch casts
     * without checking.
     */
    public final int type;
    public final Object target;

    public ActivityFinishClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                LocalVideoListFragment actionHost = (LocalVideoListFragment) this.target;
                SelectionAdapter selectionAdapter = actionHost.adapter;
                // With no adapter there is no selection, so the click is ignored.
                if (selectionAdapter != null) {
                    ArrayList selectedItems = selectionAdapter.getSelectedItems();
                    // Nothing is deleted here: the fragment and its selected items go to the
                    // listener that the delete dialog reports back to.
                    MediaUtils.showDeleteDownloadingDialog(actionHost, new SelectionResultListener(actionHost, selectedItems));
                    return;
                }
                return;
            case 1:
                FlexibleUpdateByGpDialogActivity flexibleUpdateByGpDialogActivity = (FlexibleUpdateByGpDialogActivity) this.target;
                int i = FlexibleUpdateByGpDialogActivity.initialValue;
                flexibleUpdateByGpDialogActivity.finish();
                return;
            case 2:
                LicenseDebugActivity licenseDebugActivity = (LicenseDebugActivity) this.target;
                int i2 = LicenseDebugActivity.DEFAULT_CODE;
                licenseDebugActivity.finish();
                return;
            case 3:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) this.target;
                // With auto-play enabled the click only reports failure through a dialog;
                // otherwise playback starts through the presenter.
                if (castWebVideoActivity.autoPlayEnabled) {
                    castWebVideoActivity.showAutoPlayFailedDialog();
                    return;
                } else {
                    castWebVideoActivity.presenterProvider.getPresenter().start2();
                    return;
                }
            case 4:
                VerifySecurityQuestionActivity verifySecurityQuestionActivity = (VerifySecurityQuestionActivity) this.target;
                int i3 = VerifySecurityQuestionActivity.DEFAULT_INDEX;
                verifySecurityQuestionActivity.finish();
                return;
            // Every type not matched above lands here, so target must then be the cloud email
            // login activity.
            default:
                CloudLoginWithEmailActivity cloudLoginWithEmailActivity = (CloudLoginWithEmailActivity) this.target;
                Logger2 logger2 = CloudLoginWithEmailActivity.LOG;
                cloudLoginWithEmailActivity.finish();
                return;
        }
    }
}
