/*
 * actionId picks the target type and the action. Id 0 forwards a move request for a cloud entry
 * from a CloudFileBottomMenuFragment and then closes the menu. Id 1 shows the loaded SKU of a
 * DemoLicenseUpgradeActivity. Any other id handles SettingActivity's download path change dialog:
 * it logs an analytics event, updates the settings presenter and then dismisses the dialog.
 */
package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;
import app.support.ConfigPrefs;
import app.ui.callback2.SpeedView;
import browser.DetectUrlTracker;
import cloud.alvania.CloudEntry;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import mvp.PresenterProvider;

import java.util.HashMap;

// CloudFileBottomMenuFragment DemoLicenseUpgradeActivity SettingActivity 
public final class MigrateDownloadPathClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public MigrateDownloadPathClickListener(Object target, int actionId) {
        this.actionId=actionId;
        this.target=target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                {
                    final CloudFileBottomMenuFragment d=(CloudFileBottomMenuFragment) this.target;

                    CloudFolderMenuFragment.MenuListener fragmentListener = d.listener;
                    // The listener is cast to CloudEntryActionListener, so any MenuListener set
                    // here must also implement that interface. With no listener set, the menu is
                    // still dismissed.
                    if (fragmentListener != null) {
                        CloudEntry item = d.item;
                        ((CloudEntryActionListener) fragmentListener).onMoveEntry(item);
                    }
                    d.dismiss();
                }
                break;
            case 1:
                {
                    final DemoLicenseUpgradeActivity activity=(DemoLicenseUpgradeActivity) this.target;

                        // Nothing happens until skuInfo has been loaded.
                        if (activity.skuInfo == null) {
                            return;
                        }
                            activity.presenterProvider.get().showItem(activity.skuInfo);
                    
                }
                break;
            default:
                {
                    final SettingActivity.ChangeDownloadPathDialogFragment d=(SettingActivity.ChangeDownloadPathDialogFragment) this.target;

                    // Both the SettingActivity host and the arguments are required. Without them
                    // no event is tracked and no presenter is updated, but the dialog is still
                    // dismissed.
                    if (d.getActivity() instanceof SettingActivity && d.getArguments() != null) {
                        int changeMode = d.getArguments().getInt("change_mode");
                        DetectUrlTracker.getInstance().getClass();
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        HashMap<String, Object> params = new HashMap<>();
                        // change_mode 1 is reported as download_to_default, and every other value,
                        // including a missing key read as 0, as default_to_download.
                        params.put("result", changeMode == 1 ? "download_to_default" : "default_to_download");
                        tracker.trackEvent("migrate_download_path", params);

                        SettingActivity settingActivity = (SettingActivity) d.getActivity();
                        PresenterProvider<SpeedView> presenter = settingActivity.presenterProvider;
                        // A finishing activity still gets the analytics event but no presenter
                        // update.
                        if (!settingActivity.isFinishing()) {
                            // Mode 2 reads the stored download location: 1 leads to setRange(0,
                            // 1), any other value to setRange(1, 0). Modes other than 1 and 2
                            // change nothing.
                            if (changeMode == 2) {
                                if (ConfigPrefs.getDownloadLocation(settingActivity) == 1) {
                                    presenter.get().setRange(0, 1);
                                } else {
                                    presenter.get().setRange(1, 0);
                                }
                            } else if (changeMode == 1) {
                                // Mode 1 reads the stored download path: 1 leads to setIndex(2,
                                // 1), any other value to setIndex(1, 2).
                                if (ConfigPrefs.getDownloadPath(settingActivity) == 1) {
                                    presenter.get().setIndex(2, 1);
                                } else {
                                    presenter.get().setIndex(1, 2);
                                }
                            }
                        }
                    }
                    d.dismiss();
                }
                break;
        }
    }

}
