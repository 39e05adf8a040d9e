/*
 * One callback object for two unrelated hosts. As a title bar click, it asks the user to confirm
 * closing all browser tabs. As an activity result callback, it refreshes the cloud drive list when
 * the photo viewer returns with an update request.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import app.ui.dialog.BottomTipsDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The host type depends on which callback fires. onClick expects a WebBrowserManageTabActivity
 * and onActivityResult a CloudDriveFragment. A mismatched host throws ClassCastException.
 */
public final class TabsActionListener implements ActivityResultCallback, titlebar.TitleBarClickCallback {
   /**
    * A WebBrowserManageTabActivity or a CloudDriveFragment, cast when used.
    */
   public final Object host;

   public TabsActionListener(Object host) {
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) this.host;
      WebBrowserManageTabActivity.CloseAllTabsDialogFragment dialog = new WebBrowserManageTabActivity.CloseAllTabsDialogFragment();
      // The arguments are the title, the message, then the cancel and close button labels, in that
      // order.
      dialog.setArguments(BottomTipsDialogFragment.newArguments(activity.getString(R.string.close_all_tabs), activity.getString(R.string.can_not_restore_tabs),
            activity.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel), activity.getString(R.string.close)));
      // The dialog is tagged so it can be found again through the activity's fragment manager.
      dialog.showSafely(activity, "CloseAllTabsDialogFragment");
   }

   @Override
   public void onActivityResult(Object result) {
      CloudDriveFragment fragment = (CloudDriveFragment) this.host;
      ActivityResult activityResult = (ActivityResult) result;
      CloudDriveFragment.logger.debug("on cloud photo view activity result");
      // Any result code other than RESULT_OK leaves the file list unchanged.
      if (activityResult.getResultCode() == Activity.RESULT_OK) {
         Intent data = activityResult.getData();
         // A missing intent, or an extra that is absent or false, also leaves the list unchanged;
         // only a true flag reloads it through the presenter with 0L.
         if (data != null && data.getBooleanExtra("key_need_update_data_list", false)) {
            ((CloudDrivePresenter) fragment.presenterDelegate.getPresenter()).onPlayerSelect(0L);
         }
      }
   }
}
