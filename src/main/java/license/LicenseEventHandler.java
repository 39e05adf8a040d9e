/*
 * Handles two unrelated events by casting the stored target. Toggle changes on the license debug
 * screen save a debug flag in preferences and rebuild the debug list. Native ad loads on the cloud
 * email login screen show the ad in that screen's container.
 */
package license;

import android.view.View;

import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

import ads5.AdManager;
import ads5.NativeTemplate;

import app.cloud.ui.CloudLoginEmailAdListener;

import app.license.PreferenceHelper;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class LicenseEventHandler implements com.welvelix.common.ui.thinklist.ToggleItem.OnToggleListener, AdManager.NativeAdListener {

   public final Object target;

   public LicenseEventHandler(Object target) {
      this.target = target;
   }

   @Override
   public void onToggle(int itemId, boolean isOn) {
      LicenseDebugActivity activity = (LicenseDebugActivity) this.target;

      // Item 2 saves the always-check flag and item 4 the test pro license flag; any other id is
      // ignored. After each save the list is rebuilt so it shows the new value.
      if (itemId == 2) {
         PreferenceHelper.store.putBoolean(activity, "always_check_license_when_enter_main_ui ", isOn);
         activity.populateDebugItems();
      } else if (itemId == 4) {
         PreferenceHelper.store.putBoolean(activity, "test_pro_license", isOn);
         activity.populateDebugItems();
      }
   }

   @Override
   public void onNativeAdLoaded() {
      CloudLoginWithEmailActivity activity = (CloudLoginWithEmailActivity) this.target;
      // The ad is shown only while the request is still valid and the activity is not destroyed.
      if (activity.adRequest != null && activity.adRequest.isValid() && !activity.isDestroyed()) {
         // The container is cleared only when it is revealed from GONE; a container that is
         // already visible keeps its views until show runs.
         if (activity.adsContainer.getVisibility() == View.GONE) {
            activity.adsContainer.setVisibility(View.VISIBLE);
            activity.adsContainer.removeAllViews();
         }

         NativeTemplate config = new NativeTemplate(R.layout.view_ads_native_7);
         activity.adRequest.show(activity.adsContainer, config, "N_CloudDriveLoginWithEmail", new CloudLoginEmailAdListener(activity)::onAdFailedToShow);
      }
   }
}
