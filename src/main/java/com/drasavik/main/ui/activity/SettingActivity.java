/*
 * Shows the settings screen as one list of rows rebuilt from stored preferences, and reports
 * progress while files are moved between storage locations. onCreate sets up the window, title
 * bar, result launcher, event subscription and permission helper. onStart then builds a new
 * adapter and row list, and refreshSettingItems rebuilds the rows in place when an SD card event
 * arrives. Row clicks and switch changes go to listener objects that hold this activity. Transfer
 * callbacks update the dialog tagged "TransferFilesProgressDialogFragment" when it is showing and
 * fall back to a system notification otherwise; onDestroy undoes the subscription, the permission
 * helper and any running fingerprint authentication.
 */
package com.drasavik.main.ui.activity;

import app.browser.DefaultBrowserUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.norritro.ui.SettingsAdapter;
import app.norritro.ui.SettingsAdapter.DividerItem;
import app.norritro.ui.SettingsAdapter.HeaderItem;
import app.norritro.ui.SettingsAdapter.EmptyItem;
import app.norritro.ui.SettingsAdapter.SwitchItem;
import app.norritro.ui.SettingsAdapter.TextItem;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.SettingPresenter;

import app.ui.callback2.DownloadProgressView;
import app.ui.callback2.SpeedView;

import app.download.ui.ActivityResultHandler;
import app.download.ui.LicenseActionClickListener;
import app.download.ui.MigrateDownloadPathClickListener;
import app.download.ui.MultiActionClickListener22;

import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.TransferProgressDialogFragment;

import app.log.Logger2;
import app.log.ThreadPools;

import app.support.ConfigPrefs;
import app.support.FingerprintAuthManager;
import app.support.StoragePaths;

import app.ui.listeners2.ChooseLanguageOption;
import app.ui.listeners2.ClearCacheOption;
import app.ui.listeners2.DownloadLocationListener;
import app.ui.listeners2.DownloadPathListener;
import app.ui.listeners2.FingerprintSwitchListener;
import app.ui.listeners2.InterceptAdSwitchListener;
import app.ui.listeners2.OpenDarkModeDialogAction;
import app.ui.listeners2.OpenLicenseUpgradeAction;
import app.ui.listeners2.OpenSecuritySettingsAction;
import app.ui.listeners2.DeveloperDoorDialogListener;
import app.ui.listeners2.PrivacyOptionsOption;
import app.ui.listeners2.PrivacyPolicyOption;
import app.ui.listeners2.SetDefaultAppOption;
import actions.ShareOption;

import ads.interstitial.AdDirector;
import analytics.AnalyticsTracker;
import mvp.RequiresPresenter;
import browser.BrowserConfig;
import accelerate.AccelerateResultHandler;
import accelerate.ActionClickListener;
import accelerate.ActivityCallbacks;
import app.ump.UmpConsent;
import browser.DetectUrlTracker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ads4.ActivityEventHandler;
import hardware.FingerprintHelper;
import permission.PermissionRequester;
import licensing.LicenseManager;
import listeners.DelayLockListener;
import listeners.ScreenshotListener;
import appevents.SdCardStateChangedEvent;
import app.adapter.ListItem;
import app.ui.listeners.NotificationToggleCallback;
import notification.DownloadNotifier;
import app.remoteconfig.RemoteConfig;
import app.network.StorageUtils;
import app.util.StringUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The overriding update methods below take transfer progress and show it either in the progress
 * dialog or as a notification.
 */
@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends VDBaseActivity<SpeedView> implements DownloadProgressView {

    public static final Logger2 logger = new Logger2("SettingActivity");
    /**
     * Raw list of rows, replaced with a new list on every buildSettingItems call, so it holds the
     * most recently built rows.
     */
    public ArrayList settingItems;
    /**
     * Created and initialised in onCreate and released in onDestroy; it is null before onCreate
     * runs.
     */
    public PermissionRequester settingHelper;
    /**
     * Registered in onCreate, because AndroidX only allows result launchers to be registered
     * before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Replaced by a new adapter on every setupRecyclerView call; refreshSettingItems reuses it, so
     * that method depends on onStart having run first.
     */
    public SettingsAdapter settingAdapter;
    public RecyclerView recyclerView;
    /**
     * Download location code stored by buildSettingItems: 0 is internal storage, 1 SD card, 2 USB
     * device, and any other value is shown as internal storage.
     */
    public int storageType;


    /**
     * Turns each byte into two upper-case hex digits, high nibble first; for {0x0A, -1} the masked
     * values are 10 and 255, so the result is "0AFF". An empty array gives an empty string, and
     * the output is always twice as long as the input.
     */
    public static String toHexString(byte[] sigBytes) {
        String base64 =
                "0123456789ABCDEF";
        StringBuilder res = new StringBuilder();
        for (byte sigByte : sigBytes) {
            // Masking with 0xff undoes sign extension, so a negative byte such as -1 becomes 255
            // and indexes the digit table within 0..15 per nibble.
            int i = sigByte & 0xff;
            res.append(base64.charAt(i >> 4))
                    .append(base64.charAt(i & 15));
        }

        return res.toString();
    }

    @Override
    public final void setPriority(int downloadPriority) {
        DetectUrlTracker.getInstance().getClass();
        AnalyticsTracker.getInstance().trackEvent("show_migrate_download_path", null);
        ChangeDownloadPathDialogFragment changeDownloadPathDialogFragment = new ChangeDownloadPathDialogFragment();
        Bundle bundle = new Bundle();
        // The mode goes into the fragment arguments rather than a field, so it survives the
        // fragment being recreated by the system.
        bundle.putInt("change_mode", downloadPriority);
        changeDownloadPathDialogFragment.setArguments(bundle);
        X3(changeDownloadPathDialogFragment, "ChangeDownloadPathDialogFragment");
    }

    @Override
    public final void updateStats(int reason, int progress, int totalProgress, long total) {
        // Nothing happens once the activity is finishing, so no dialog update or notification is
        // started for a closing screen.
        if (!isFinishing()) {
            Fragment progressDialog = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
            if (progressDialog instanceof TransferProgressDialogFragment) {
                // Three outcomes against total: with total 10, reason 4 and progress 2 the sum 6
                // is below 10, so the dialog advances; reason 8 and progress 2 reach 10 with
                // progress above zero, so the failed result shows with 2; reason 10 and progress 0
                // show the success result.
                if (reason + progress < total) {
                    ((TransferProgressDialogFragment) progressDialog).updateProgress(totalProgress, reason);
                } else if (progress > 0) {
                    ((TransferProgressDialogFragment) progressDialog).showFailedResult(progress);
                } else {
                    ((TransferProgressDialogFragment) progressDialog).showSuccessResult(totalProgress, total);
                }
                // Returning here means the notification below is only posted when the progress
                // dialog is not showing.
                return;
            }

            // The label defaults to the primary shared storage path and becomes the SD card string
            // only when a directory is resolved for totalProgress and lies outside that path; a
            // null directory keeps the default.
            String path = "/storage/emulated/0";
            File storageDir = StoragePaths.getOrCreateDir(totalProgress, this);
            if (storageDir != null && !storageDir.getAbsolutePath().startsWith(path)) {
                path = this.getString(R.string.sd_card);
            }

            // The plural form is chosen by total cast to int, while total itself and the storage
            // label fill the format arguments.
            String message = this.getResources().getQuantityString(R.plurals.transfer_succeed, (int) total, total, path);
            // The same notifier call that updateBytes uses with a running percent, here given 100
            // for the finished transfer.
            DownloadNotifier.showNotification(this, 100, message);
        }
    }

    @Override
    public final void updateSize(long total) {
        logger.debug("onTransferStart");
        if (!(this.isFinishing())) {
            TransferProgressDialogFragment.showTransferProgress(this, total);
        }
    }

    @Override
    public final void updateBytes(final long id, final long total, final long currentBytes, final long messageId) {
        if (!isFinishing()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
            // With the dialog showing, all four values are passed straight through; otherwise only
            // a percent is shown in a notification.
            if (fragment instanceof TransferProgressDialogFragment) {
                ((TransferProgressDialogFragment) fragment).updateProgress(id, total, currentBytes, messageId);
            } else {
                // The percent is computed in long arithmetic before the int cast: 50 of 200 gives
                // 5000 / 200 = 25. messageId must be non-zero, because long division by zero
                // throws.
                int progress = (int) ((currentBytes * 100) / messageId);
                DownloadNotifier.showNotification(this, progress, "");
            }
        }
    }

    /**
     * Builds the rows in four sections (password, general, browser, other). Each section is a
     * HeaderItem followed by rows separated by DividerItem, and every section but the last ends
     * with an EmptyItem. Values are read from preferences on each call, so calling it again
     * reflects changes. The new list is also stored in settingItems, and storageType is updated.
     */
    public final List<ListItem> buildSettingItems() {
        settingItems = new ArrayList<>();
        final String passwordTitle = getString(R.string.password);
        settingItems.add(new HeaderItem(passwordTitle));
        String enableLockTitle = getString(R.string.enable_lock);
        boolean enableLock = ConfigPrefs.prefs.getBoolean(this, "enable_lock", false);
        SwitchItem enableLockSwitchItem = new SwitchItem(enableLockTitle, enableLock, "", new ActivityEventHandler(this));
        settingItems.add(enableLockSwitchItem);

        // The PIN, recovery and delay-lock rows exist only while the lock is enabled, so they only
        // appear or disappear when the list is rebuilt.
        if (ConfigPrefs.prefs.getBoolean(this, "enable_lock", false)) {
            // The fingerprint switch also needs fingerprint hardware reported as available and at
            // least one enrolled fingerprint; a null manager hides it.
            if (FingerprintAuthManager.getInstance(this).isFingerprintAvailable()) {
                FingerprintManager fingerprintManager = FingerprintHelper.getFingerprintManager(FingerprintAuthManager.getInstance(this).state.config.context);
                if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                    settingItems.add(new DividerItem());
                    String enableFingerprintLockTitle = getString(R.string.enable_fingerprint_lock);
                    boolean isFingerprintLockEnabled = ConfigPrefs.prefs.getBoolean(this, "FingerPrintUnlock", false);
                    FingerprintSwitchListener fingerprintSwitchL = new FingerprintSwitchListener(this);
                    SwitchItem fingerprintSwitchItem = new SwitchItem(enableFingerprintLockTitle, isFingerprintLockEnabled, "", fingerprintSwitchL);
                    settingItems.add(fingerprintSwitchItem);
                }
            }
            settingItems.add(new DividerItem());
            final String modifyPinTitle = getString(R.string.modify_pin);
            TextItem modifyPinItem = new TextItem(modifyPinTitle, "");
            modifyPinItem.clickCallback = new PasscodeModifyListener(this);
            settingItems.add(modifyPinItem);
            settingItems.add(new DividerItem());
            final String retrievePasswordTitle = getString(R.string.retrieve_password);
            TextItem retrievePasswordItem = new TextItem(retrievePasswordTitle, "");
            retrievePasswordItem.clickCallback = new OpenSecuritySettingsAction(this);
            settingItems.add(retrievePasswordItem);
            settingItems.add(new DividerItem());
            String delayLockTitle = getString(R.string.delay_lock);
            boolean isDelayLockEnabled = ConfigPrefs.prefs.getBoolean(this, "delay_lock_switch", false);
            final String description = getString(R.string.delay_lock_description);
            DelayLockListener delayLockSwitchListener = new DelayLockListener(this);
            SwitchItem delayLockSwitchItem = new SwitchItem(delayLockTitle, isDelayLockEnabled, description, delayLockSwitchListener);
            settingItems.add(delayLockSwitchItem);
        }

        settingItems.add(new EmptyItem());

        final String generalTitle = getString(R.string.general);
        settingItems.add(new HeaderItem(generalTitle));
        // The premium row is only added for holders of a pro license.
        if (LicenseManager.getInstance().hasProLicense()) {
            String myPremiumTitle = getString(R.string.my_premium);
            TextItem myPremiumItem = new TextItem(myPremiumTitle, "");
            myPremiumItem.clickCallback = new OpenLicenseUpgradeAction(this);
            settingItems.add(myPremiumItem);
            settingItems.add(new DividerItem());
        }

        String darkMode = "";
        // The stored value defaults to 3. A value of 1 shows the off label, 2 the on label and 3
        // follow system; any other value leaves the summary empty.
        switch (ConfigPrefs.prefs.getInt(this, 3, "dark_mode")) {
            case 1:
                darkMode = getString(R.string.th_thinklist_item_toggle_off);
                break;
            case 2:
                darkMode = getString(R.string.th_thinklist_item_toggle_on);
                break;
            case 3:
                darkMode = getString(R.string.follow_system);
                break;
        }

        final String darkModeTitle = getString(R.string.dark_mode);
        TextItem darkModeModeItem = new TextItem(darkModeTitle, darkMode);
        darkModeModeItem.showArrow = true;
        darkModeModeItem.clickCallback = new OpenDarkModeDialogAction(this);

        settingItems.add(darkModeModeItem);
        settingItems.add(new DividerItem());

        storageType = ConfigPrefs.getDownloadLocation(this);
        final String downloadDirectoryTitle = getString(R.string.default_download_location);
        String downloadDirectory;
        switch (storageType) {
            case 0:
                downloadDirectory = this.getString(R.string.internal_storage);
                break;
            case 1:
                downloadDirectory = this.getString(R.string.sd_card);
                break;
            case 2:
                downloadDirectory = this.getString(R.string.usb_device);
                break;
            default:
                downloadDirectory = this.getString(R.string.internal_storage);
                break;
        }

        TextItem downloadDirectoryItem = new TextItem(downloadDirectoryTitle, downloadDirectory);
        downloadDirectoryItem.showArrow = true;
        downloadDirectoryItem.clickCallback = new DownloadLocationListener(this);
        settingItems.add(downloadDirectoryItem);
        settingItems.add(new DividerItem());

        // The download path row is only built on API level 30 and later.
        if (Build.VERSION.SDK_INT >= 30) {
            final String downloadPathTitle = getString(R.string.download_path);
            int location = ConfigPrefs.getDownloadLocation(this);
            int downloadPathType = ConfigPrefs.getDownloadPath(this);
            // The path is shown with its storage root replaced by a readable label: with root
            // /storage/emulated/0 and path /storage/emulated/0/Download, the text becomes the
            // internal storage label followed by /Download.
            String downloadPath = StoragePaths.getRootDir(location, this, downloadPathType);
            String replacement;
            // Location 1 uses the secondary storage root; every other location uses the first
            // entry of getStorages(true). An empty list, an empty root or an empty path leaves the
            // text unchanged.
            if (location != 1) {
                ArrayList storages = StorageUtils.getStorages(true);
                String primaryStorageRoot = null;
                if (!storages.isEmpty()) {
                    primaryStorageRoot = (String) storages.get(0);
                }

                if (!TextUtils.isEmpty(primaryStorageRoot) && !TextUtils.isEmpty(downloadPath)) {
                    replacement = getString(R.string.internal_storage);
                    downloadPath = downloadPath.replace(primaryStorageRoot, replacement);
                }
            } else {
                String primaryStorageRoot = StorageUtils.getSecondaryStorageRoot();
                if (!TextUtils.isEmpty(primaryStorageRoot) && !TextUtils.isEmpty(downloadPath)) {
                    replacement = getString(R.string.sd_card);
                    downloadPath = downloadPath.replace(primaryStorageRoot, replacement);
                }
            }

            // The label-substituted text passes through f_2.d and is then joined with the file
            // separator and "file".
            downloadPath = StringUtils.concat(com.google.android.gms.internal.ads.f_2.d(downloadPath), File.separator, "file");
            TextItem downloadPathItem = new TextItem(downloadPathTitle, "", downloadPath);
            downloadPathItem.showArrow = true;
            downloadPathItem.clickCallback = new DownloadPathListener(this);
            // The highlight extra is read and then cleared on the activity's intent, so only the
            // first build after launch flashes this row, not later rebuilds from onStart or SD
            // card events.
            downloadPathItem.flash = getIntent().getBooleanExtra("highlight_download_location", false);
            getIntent().putExtra("highlight_download_location", false);
            settingItems.add(downloadPathItem);
            settingItems.add(new DividerItem());
        }

        // Read with a default of true, so the switch shows as on until the user turns it off.
        boolean isNotificationEnabled = ConfigPrefs.prefs.getBoolean(getApplicationContext(), "download_notification_enable", true);
        final String alertTitle = getString(R.string.download_completion_alert);
        final String alertDescription = getString(R.string.describe_download_completion_alert);
        com.ironsource.kj_2 downloadNotificationSwitchListener = new com.ironsource.kj_2(this);
        SwitchItem downloadNotificationSwitchItem = new SwitchItem(alertTitle, isNotificationEnabled, alertDescription, downloadNotificationSwitchListener);
        settingItems.add(downloadNotificationSwitchItem);
        settingItems.add(new DividerItem());

        boolean isOnlyWifiEnabled = ConfigPrefs.isOnlyWifi(getApplicationContext());
        final String onlyWifiTitle = getString(R.string.is_only_wifi);
        final String onlyWifiDescription = getString(R.string.describe_is_only_wifi);
        ActivityCallbacks onlyWifiSwitchListener = new ActivityCallbacks(this);
        SwitchItem onlyWifiSwitchItem = new SwitchItem(onlyWifiTitle, isOnlyWifiEnabled, onlyWifiDescription, onlyWifiSwitchListener);
        settingItems.add(onlyWifiSwitchItem);
        settingItems.add(new DividerItem());
        // The flash flag is set after the item was added; the list holds the same object, so the
        // flag still takes effect.
        onlyWifiSwitchItem.flash = getIntent().getBooleanExtra("intent_extra_is_need_animation", false);

        boolean isScreenshotAllowed = ConfigPrefs.isScreenshotAllowed(getApplicationContext());
        final String screenshotTitle = getString(R.string.allow_screenshot);
        final String screenshotDescription = getString(R.string.describe_allow_screen);
        ScreenshotListener screenshotSwitchListener = new ScreenshotListener(this);
        SwitchItem screenshotSwitchItem = new SwitchItem(screenshotTitle, isScreenshotAllowed, screenshotDescription, screenshotSwitchListener);
        settingItems.add(screenshotSwitchItem);
        settingItems.add(new DividerItem());

        final String quickAccessTitle = getString(R.string.toolbar_setting);
        boolean isQuickAccessEnabled = ConfigPrefs.prefs.getBoolean(this, "allow_toolbar", true);
        final String quickAccessDescription = getString(R.string.toolbar_setting_desc);
        AccelerateResultHandler quickAccessSwitchListener = new AccelerateResultHandler(this);
        SwitchItem quickAccessSwitchItem = new SwitchItem(quickAccessTitle, isQuickAccessEnabled, quickAccessDescription, quickAccessSwitchListener);
        settingItems.add(quickAccessSwitchItem);

        final String inAppDownloadCompletionTitle = getString(R.string.in_app_download_completion_notification);
        boolean isInAppDownloadCompletionNotificationEnabled = ConfigPrefs.prefs.getBoolean(this, "in_app_download_complete_notification", true);
        NotificationToggleCallback inAppDownloadCompletionNotificationSwitchListener = new NotificationToggleCallback(this);
        SwitchItem inAppDownloadCompletionNotificationSwitchItem = new SwitchItem(inAppDownloadCompletionTitle, isInAppDownloadCompletionNotificationEnabled, (String) null, inAppDownloadCompletionNotificationSwitchListener);
        settingItems.add(inAppDownloadCompletionNotificationSwitchItem);

        settingItems.add(new EmptyItem());

        final String browserTitle = getString(R.string.setting_browser);
        settingItems.add(new HeaderItem(browserTitle));

        String clearCookiesTitle = getString(R.string.setting_clear_cookies);
        TextItem clearCookiesItem = new TextItem(clearCookiesTitle, "");
        clearCookiesItem.showArrow = true;
        clearCookiesItem.clickCallback = new ClearCookiesListener(this);
        settingItems.add(clearCookiesItem);
        settingItems.add(new DividerItem());

        String clearCacheTitle = getString(R.string.setting_clear_cache);
        TextItem clearCacheItem = new TextItem(clearCacheTitle, "");
        clearCacheItem.showArrow = true;
        clearCacheItem.clickCallback = new ClearCacheOption(this);
        settingItems.add(clearCacheItem);

        // Gated by remote config, which defaults to shown. The title and listener depend on
        // whether this app is already the default browser, and the subtitle is only filled when it
        // is not.
        if (RemoteConfig.getInstance().getBoolean("vd", "SetDefaultBrowserEnabled", true)) {
            settingItems.add(new DividerItem());
            boolean isDefaultBrowser = DefaultBrowserUtil.isDefaultBrowser(this);
            String buttonText = isDefaultBrowser ? getString(R.string.change_default_browser) : getString(R.string.set_default_browser_button);
            String subTitle = "";
            if (!isDefaultBrowser) {
                subTitle = getString(R.string.set_default_browser_desc);
            }

            TextItem setDefaultBrowserItem = new TextItem(buttonText, null, subTitle);
            setDefaultBrowserItem.showArrow = true;
            setDefaultBrowserItem.clickCallback = new SetDefaultAppOption(this, isDefaultBrowser);
            settingItems.add(setDefaultBrowserItem);
        }

        // The ad interception switch only appears when debug mode is enabled.
        if (ConfigPrefs.isDebugEnabled(this)) {
            settingItems.add(new DividerItem());
            String interceptBrowserAdsTitle = getString(R.string.setting_intercept_browser_ads);
            boolean isInterceptBrowserAdEnabled = ConfigPrefs.isInterceptBrowserAdEnabled(this);
            InterceptAdSwitchListener interceptBrowserAdsSwitchListener = new InterceptAdSwitchListener(this);
            SwitchItem interceptBrowserAdsSwitchItem = new SwitchItem(interceptBrowserAdsTitle, isInterceptBrowserAdEnabled, (String) null, interceptBrowserAdsSwitchListener);
            settingItems.add(interceptBrowserAdsSwitchItem);
        }

        settingItems.add(new EmptyItem());

        final String otherTitle = getString(R.string.setting_other);
        settingItems.add(new HeaderItem(otherTitle));

        // The stored language may be null when none was chosen; DefaultBrowserUtil turns it into
        // the summary text.
        String currentLanguage = ConfigPrefs.prefs.getString(this.getApplicationContext(), "language", null);
        String languageDisplayName = DefaultBrowserUtil.getLanguageDisplayName(currentLanguage);
        String changeLanguageTitle = getString(R.string.change_language);
        TextItem changeLanguageItem = new TextItem(changeLanguageTitle, languageDisplayName);
        changeLanguageItem.showArrow = true;
        changeLanguageItem.clickCallback = new ChooseLanguageOption(this);
        settingItems.add(changeLanguageItem);
        settingItems.add(new DividerItem());

        String shareTitle = getString(R.string.setting_share);
        TextItem shareItem = new TextItem(shareTitle, "");
        shareItem.showArrow = true;
        shareItem.clickCallback = new ShareOption(this);
        settingItems.add(shareItem);
        settingItems.add(new DividerItem());

        String privacyPolicyTitle = getString(R.string.setting_privacy_policy);
        TextItem privacyPolicyItem = new TextItem(privacyPolicyTitle, "");
        privacyPolicyItem.showArrow = true;
        privacyPolicyItem.clickCallback = new PrivacyPolicyOption(this);
        settingItems.add(privacyPolicyItem);
        settingItems.add(new DividerItem());

        Logger2 adLogger = AdDirector.logger;
        boolean consentDebugEnabled = UmpConsent.debugEnabled;
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The privacy options row appears only when the User Messaging Platform reports privacy
        // options as REQUIRED.
        if (consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            String privacyOptionsTitle = getString(R.string.privacy_options);
            TextItem privacyOptionsItem = new TextItem(privacyOptionsTitle, "");
            privacyOptionsItem.showArrow = true;
            privacyOptionsItem.clickCallback = new PrivacyOptionsOption(this);
            settingItems.add(privacyOptionsItem);
            settingItems.add(new DividerItem());
        }

        String versionTitle = getString(R.string.setting_version);
        TextItem versionItem = new TextItem(versionTitle, "1.6.51");
        // Tapping the version row goes to DeveloperDoorListener, which holds this activity.
        versionItem.clickCallback = new DeveloperDoorListener(this);
        settingItems.add(versionItem);

        return settingItems;
    }

    /**
     * Registers a layout for each view type code 0 to 5 before handing over the rows. Called from
     * every onStart, so each start creates a new adapter and rebuilds all rows from current
     * preferences.
     */
    public final void setupRecyclerView() {
        settingAdapter = new SettingsAdapter();
        settingAdapter.registerLayout(0, R.layout.item_setting_header);
        settingAdapter.registerLayout(1, R.layout.item_setting_switch);
        settingAdapter.registerLayout(2, R.layout.item_setting_text);
        settingAdapter.registerLayout(3, R.layout.item_setting_end_line);
        settingAdapter.registerLayout(4, R.layout.item_setting_dividing_line);
        settingAdapter.registerLayout(5, R.layout.item_setting_dividing_line_light);
        settingAdapter.setItems(buildSettingItems());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(settingAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void refreshSettingItems() {
        settingAdapter.setItems(buildSettingItems());
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Dialog whose body is a single-line masked text field; handling of the typed text is left to
     * DeveloperDoorDialogListener.
     */
    public static class PasswordInputDialogFragment extends com.welvelix.common.ui.dialog.c_2.b_2<SettingActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText passwordEditText = new MaterialEditText(this.requireActivity());
            passwordEditText.setMetTextColor(this.requireActivity().getColor(R.color.th_dialog_content_text));
            passwordEditText.setHintTextColor(this.requireActivity().getColor(R.color.th_text_quaternary));
            passwordEditText.setFloatingLabel(2);
            passwordEditText.setHint("Hello?");
            passwordEditText.setFloatingLabelText(null);
            passwordEditText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the margins use the dialog content
            // padding dimensions on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            passwordEditText.setLayoutParams(layoutParams);
            // 129 is the text class combined with the password variation (1 + 128), so typed
            // characters are masked.
            passwordEditText.setInputType(129);
            com.welvelix.common.ui.dialog.c_2.a_2 passwordDialogBuilder = new com.welvelix.common.ui.dialog.c_2.a_2(this.getActivity());
            passwordDialogBuilder.b = "Should I open the door for you?";
            passwordDialogBuilder.q = passwordEditText;
            // The OK button gets no click listener here. DeveloperDoorDialogListener receives the
            // dialog, the field and this fragment when the dialog is shown, which is after its
            // buttons exist.
            passwordDialogBuilder.d(R.string.ok, null);
            androidx.appcompat.app.AlertDialog passwordDialog = passwordDialogBuilder.a();
            passwordDialog.setOnShowListener(new DeveloperDoorDialogListener(passwordDialog, passwordEditText, this));

            return passwordDialog;
        }

    }

    public static class ClearCookiesDialogFragment extends BottomTipsDialogFragment {

        @Override
        public final void onPositiveClicked() {
            // Acts only when the host is a SettingActivity; with any other host the click does
            // nothing.
            FragmentActivity activity = this.getActivity();
            if (activity instanceof SettingActivity) {
                SettingActivity settingActivity = (SettingActivity) activity;
                Logger2 logger = SettingActivity.logger;
                com.applovin.impl.sdk.d0_2 clearCookiesRunnable = new com.applovin.impl.sdk.d0_2(settingActivity, 5);
                // Clearing runs on the high-priority pool, off the main thread. The dialog is
                // dismissed and the success toast shown at once, without waiting for that work to
                // finish.
                ThreadPools.highPriorityExecutor.execute(clearCookiesRunnable);
                settingActivity.dismissDialog("ClearBrowserBottomDialogFragment");
                Toast.makeText(settingActivity, settingActivity.getString(R.string.clear_cookies_success), Toast.LENGTH_SHORT).show();
                AnalyticsTracker.getInstance().trackEvent("click_clear_cookies_in_setting", null);
            }
        }
    }

    public static class ChangeDownloadPathDialogFragment extends com.welvelix.common.ui.dialog.c_2.b_2<SettingActivity> {
        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Each of the close, positive and negative views gets a listener that holds this
            // fragment and an int code.
            View layout = inflater.inflate(R.layout.dialog_change_path_tip, container);
            Button positiveButton = layout.findViewById(R.id.btn_positive);
            Button negativeButton = layout.findViewById(R.id.btn_negative);
            ImageView closeImageView = layout.findViewById(R.id.img_close);
            closeImageView.setOnClickListener(new MultiActionClickListener22(this, 1));
            positiveButton.setOnClickListener(new MigrateDownloadPathClickListener(this, 2));
            negativeButton.setOnClickListener(new LicenseActionClickListener(this, 2));
            return layout;
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The secure flag is set before the content view, so the screen is covered from its first
        // frame when screenshots are disallowed; this class does not recheck the setting later.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_setting);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Title bar settings are made between begin and apply.
        configure.begin();
        configure.setTitle(R.string.settings);
        configure.setTitleTypeface(BrowserConfig.TypefaceHolder.sansMedium);
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        titleBar.iconTintColor = getColor(R.color.text_common_color_first);
        configure.setBackButton(R.drawable.ic_vector_backward_enabled, new ActionClickListener(this, 2));
        titleBar.titleBackgroundColor = getColor(R.color.transparent);
        titleBar.elevation = 0.0F;
        configure.apply();
        recyclerView = findViewById(R.id.rv_setting);
        activityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        // Registered here and unregistered in onDestroy, so the subscription spans the whole life
        // of the activity.
        EventBus.getDefault().register(this);
        settingHelper = new PermissionRequester(this, R.string.app_name);
        settingHelper.init();
    }

    @Override
    public final void onDestroy() {
        // Undoes each setup step from onCreate before super.onDestroy, and cancels any fingerprint
        // authentication still running.
        settingHelper.release();
        EventBus.getDefault().unregister(this);
        FingerprintAuthManager fingerprintAuthManager = FingerprintAuthManager.getInstance(this);
        fingerprintAuthManager.cancelAuthentication();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the refresh touches the adapter and its views; a null
     * event is ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSdCardStateChangedEvent(SdCardStateChangedEvent event) {
        if (event != null) {
            logger.debug("sdcard unmounted");
            this.refreshSettingItems();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The list is rebuilt on every start, so values changed on screens opened from here appear
        // on return.
        setupRecyclerView();
    }
}
