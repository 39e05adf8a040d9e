/*
 * Routes three unrelated callbacks to the object held in target, and each callback casts target to
 * the type it expects, so an instance must be built for one callback with a matching target.
 * Picking a SKU stores the choice on a CloudLicenseUpgradeActivity and redraws its SKU view. The
 * scrollbar state is read from a flag on an AllLocalVideoFolderListFragment. An activity result
 * rewrites lock preferences for a SettingActivity and rebuilds its list.
 */
package app.download.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.billing2.Sku;
import app.norritro.ui.UpgradeOptionsAdapter;
import result.ResultListener;
import app.support.ConfigPrefs;
import scroll.RecyclerScrollbar;

import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

public final class ActivityResultHandler implements RecyclerScrollbar.StateProvider, ResultListener, UpgradeOptionsAdapter.OnSkuSelectedListener {
    public final Object target;

    public ActivityResultHandler(Object obj) {
        this.target = obj;
    }

    @Override // app.norritro.ui.UpgradeOptionsAdapter.OnSkuSelectedListener
    public final void onSkuSelected(Sku sku) {
        CloudLicenseUpgradeActivity cloudLicenseUpgradeActivity = (CloudLicenseUpgradeActivity) this.target;
        // The choice is stored before updateSkuView runs, so the field and the display show the
        // same SKU.
        cloudLicenseUpgradeActivity.selectedSku = sku;
        cloudLicenseUpgradeActivity.updateSkuView(sku);
    }

    @Override // scroll.RecyclerScrollbar.StateProvider
    public final boolean isEnabled() {
        // Any other target type makes this cast throw ClassCastException.
        return ((AllLocalVideoFolderListFragment) this.target).showMoreButton;
    }

    @Override // app.result.ResultListener
    public final void onActivityResult(Object obj) {
        SettingActivity settingActivity = (SettingActivity) this.target;
        // A null result or a value other than Activity.RESULT_OK turns the lock off.
        if (obj == null || ((ActivityResult) obj).getResultCode() != Activity.RESULT_OK) {
            ConfigPrefs.prefs.putBoolean(settingActivity, "enable_lock", false);
            // The list is rebuilt on this path too, so the setting row shows the lock as off.
            settingActivity.setupRecyclerView();
            return;
        }
        // On RESULT_OK both preferences are written before the list is rebuilt: the lock is turned
        // on and screenshots are turned off.
        ConfigPrefs.prefs.putBoolean(settingActivity, "enable_lock", true);
        ConfigPrefs.prefs.putBoolean(settingActivity, "allow_screenshot", false);
        settingActivity.setupRecyclerView();
    }
}
