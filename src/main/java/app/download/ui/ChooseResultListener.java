/*
 * Handles the choose result for DownloadFromAppFragment: choice 1001 launches the installed app
 * mapped from requestCode, or toasts download_no_app when that app is missing, and choice 1002
 * shows the download tips for the same code.
 */
package app.download.ui;

import android.os.Bundle;
import android.widget.Toast;

import links.AppTypeMapper;
import app.log.Logger2;
import app.network.AppJumpUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ChooseResultListener
    implements androidx.fragment.app.FragmentResultListener {

  public final DownloadFromAppFragment fragment;
  /**
   * App type code passed to AppTypeMapper and showDownloadTips; 0 turns the 1001 choice into a
   * no-op.
   */
  public final int requestCode;

  public ChooseResultListener(DownloadFromAppFragment fragment, int requestCode) {
    this.fragment = fragment;
    this.requestCode = requestCode;
  }

  @Override
  public final void onFragmentResult(String requestKey, Bundle result) {
        Logger2 logger = DownloadFromAppFragment.logger;
        // Other request keys are ignored; a missing bundle_key_choose reads as 0 and matches
        // neither 1001 nor 1002.
        if (requestKey.equals("request_key_choose_result")) {
            int chooseType = result.getInt(
                "bundle_key_choose",
                0);
            if (chooseType == 1001) {
                int appType = requestCode;
                if (appType != 0) {
                    String packageName =
                        AppTypeMapper.getPackageName(
                            appType,
                            fragment
                                .requireContext());
                    // The installed check and the launch use the same package name resolved from
                    // requestCode, so a missing app never reaches launchApp.
                    if (AppJumpUtils.isAppInstalled(
                        fragment
                            .requireContext(),
                        packageName)) {
                        AppJumpUtils.launchApp(
                            fragment
                                .requireContext(),
                            packageName);
                    } else {
                        Toast.makeText(
                            fragment
                                .requireContext(),
                            fragment.getString(
                                R.string.download_no_app),
                            Toast.LENGTH_SHORT)
                            .show();
                    }
                }
            } else if (chooseType == 1002) {
                fragment
                    .showDownloadTips(requestCode);
            }
        }
    }
}
