/*
 * Handles a click for one of several unrelated screens. The int passed to the constructor picks a
 * branch, and the stored target is cast to the type that branch expects. The target is then
 * finished or dismissed. Branch 0 also queues a cloud entry for playback before dismissing its
 * menu.
 */
package app.download.ui;

import android.view.View;

import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

import cloud.alvania.CloudEntry;

public final class ActionClickListener7 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 1, 2 and 3 are tested after 0, so every other value
     * falls to the email-verification branch.
     */
    public final int actionType;
    /**
     * Must be an instance of the type that actionType's branch casts to; otherwise onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ActionClickListener7(Object target, int type) {
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        final int type = this.actionType;
        final Object target = this.target;

        switch (type) {
            case 0: {
                CloudFileBottomMenuFragment menuFragment = (CloudFileBottomMenuFragment)target;
                CloudFolderMenuFragment.MenuListener listener = menuFragment.listener;
                if (listener != null) {
                    // The cast assumes the menu's listener is a CloudEntryActionListener. The
                    // entry is queued through that listener's fragment presenter.
                    CloudEntryActionListener actionListener = (CloudEntryActionListener)listener;
                    CloudEntry entry = menuFragment.item;
                    actionListener.fragment.presenterDelegate.getPresenter().queuePlayerItem(entry);
                }

                // Runs whether or not a listener was set, so the menu closes even when nothing was
                // queued.
                menuFragment.dismiss();
                break;
            }
            case 1: {
                DemoLicenseUpgradeActivity activity = (DemoLicenseUpgradeActivity)target;
                activity.finish();
                break;
            }
            case 2: {
                AdsDebugActivity adsDebugActivity = (AdsDebugActivity)target;
                adsDebugActivity.finish();
                break;
            }
            case 3: {
                SubtitleStyleSheetView sheetView = (SubtitleStyleSheetView)target;
                sheetView.dismiss();
                break;
            }
            default: {
                VerifyEmailActivity verifyEmailActivity = (VerifyEmailActivity)target;
                verifyEmailActivity.finish();
                break;
            }
        }
    }
}
