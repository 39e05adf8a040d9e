/*
 * Handles two events for a themed activity: the toolbar switch in settings and the choice made in
 * the accelerate dialog. The switch saves the "allow_toolbar" preference and starts or stops
 * ToolbarService to match. The dialog result, posted under "request_result", either opens the
 * license upgrade screen or tries free acceleration. Free acceleration is granted at once when the
 * app is already the default browser, asks to become the default when that benefit is on, and
 * otherwise goes through a rewarded ad or the activity's fallback. Each callback casts the stored
 * activity to the class it expects.
 */
package accelerate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentResultListener;

import app.browser.DefaultBrowserUtil;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.business.download.service.ToolbarService;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import app.support.BrowserConfig;
import app.support.ConfigPrefs;
import app.log.Logger2;
import app.download3.DownloadManager2;
import ads5.AdManager;
import app.norritro.ui.SettingsAdapter;
import app.adapters.ServiceStartCallback;
import app.util.ForegroundServiceStarter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class AccelerateResultHandler implements FragmentResultListener, SettingsAdapter.SwitchCallback {
    public final ThemedBaseActivity activity;

    public AccelerateResultHandler(ThemedBaseActivity themedBaseActivity) {
        this.activity = themedBaseActivity;
    }

    @Override
    public void onChecked(Boolean bool) {
        // This is valid only when the handler was built with a SettingActivity; otherwise the cast
        // throws.
        SettingActivity activity = (SettingActivity) this.activity;
        Logger2 logger2 = SettingActivity.logger;
        Context applicationContext = activity.getApplicationContext();
        // The preference is written before the service is touched, so it is already stored if
        // starting or stopping the service throws.
        ConfigPrefs.prefs.putBoolean(applicationContext, "allow_toolbar", bool.booleanValue());
        if (bool.booleanValue()) {
            Intent intent = new Intent(activity, ToolbarService.class);
            // Switching on goes through ForegroundServiceStarter, while switching off uses a plain
            // stopService on the same component.
            ForegroundServiceStarter.getInstance(activity).startService(intent, false, new ServiceStartCallback(0));
        } else {
            activity.stopService(new Intent(activity, ToolbarService.class));
        }
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // This is valid only with an AccelerateRemindActivity; request keys other than
        // "request_result" are ignored and leave the screen open.
        AccelerateRemindActivity accelerateRemindActivity = (AccelerateRemindActivity) this.activity;
        int i = AccelerateRemindActivity.DEFAULT_STATE;
        if (str.equals("request_result")) {
            String string = bundle.getString("bundle_result");
            // A missing result, like any value other than "bundle_upgrade" or
            // "bundle_free_accelerate", just closes the screen.
            if (string == null) {
                accelerateRemindActivity.finish();
                return;
            }
            // The user chose to upgrade: the license upgrade screen is opened first, then this
            // screen is finished.
            if (string.equals("bundle_upgrade")) {
                accelerateRemindActivity.startActivity(new Intent(accelerateRemindActivity, AppLicenseUpgradeActivity.class));
                accelerateRemindActivity.finish();
                return;
            }
            if (!string.equals("bundle_free_accelerate")) {
                accelerateRemindActivity.finish();
                return;
            }
            // When default-browser benefits are on, being the default already grants acceleration
            // at once. Otherwise SetAsDefaultActivity is launched through the activity's result
            // launcher, and the screen stays open for its answer.
            if (BrowserConfig.isSetAsDefaultBrowserBenefitsEnabled()) {
                if (DefaultBrowserUtil.isDefaultBrowser(accelerateRemindActivity)) {
                    // getInstance makes sure the trial manager exists and is registered for
                    // license events. The flag is then set directly, so no trial countdown is
                    // started.
                    AccelerateTrialManager.getInstance().getClass();
                    DownloadManager2.getInstance().setAccelerateActive(true);
                    Toast.makeText(accelerateRemindActivity, accelerateRemindActivity.getString(R.string.toast_acceleration_enabled), 1).show();
                    accelerateRemindActivity.finish();
                    return;
                }
                ActivityResultLauncher<Intent> launcher = accelerateRemindActivity.activityResultLauncher;
                Intent intent = new Intent(accelerateRemindActivity, SetAsDefaultActivity.class);
                Logger2 log = SetAsDefaultActivity.LOG;
                intent.putExtra("source", "accelerate");
                launcher.launch(intent, null);
                return;
            }
            // Without default-browser benefits, a ready rewarded ad is shown with
            // RewardAdCallback. If no ad is ready, the activity's showAdThenAccelerate runs
            // instead.
            if (AdManager.getInstance().isRewardedAdReady()) {
                AdManager.getInstance().showRewardedAd(accelerateRemindActivity, "R_Accelerate", new RewardAdCallback(accelerateRemindActivity));
                return;
            }
            accelerateRemindActivity.showAdThenAccelerate();
        }
    }
}
