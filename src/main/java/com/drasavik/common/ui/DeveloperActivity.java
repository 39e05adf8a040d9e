/*
 * Debug screen with two lists: an info list of build and remote config values and a diagnostic
 * list of actions and switches. Each row carries an integer id; plain rows report taps to
 * DeveloperMenuCallbacks or DeveloperDebugCallbacks, and every switch reports to the shared
 * toggleListener, which branches on that id and writes the matching preference. onCreate reads
 * each switch's starting state from the same store its branch writes. Nested dialog fragments
 * collect a fake country code, pick a user random number and offer install time choices, and a
 * task clears Glide's caches.
 */
package com.drasavik.common.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItem;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import browser.BrowserConfig;
import app.dispatch.DeveloperDebugCallbacks;
import app.dispatch.FirstOpenTimeDialogListener;
import app.dispatch.DeveloperMenuCallbacks;
import app.dispatch.MultiActionClickListener;
import app.dispatch.NoOpDialogListener;
import app.dispatch.RandomNumberConfirmListener;
import app.dispatch.ToolbarActionListener;
import app.log.Logger2;
import app.pridaria.JsLoadRegistry;
import app.network.VideoHelper;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager2;
import app.remoteconfig.PrefsHolder;
import app.prefs.KeyValueStore;
import app.support.ConfigPrefs;
import task.TrackedAsyncTask;
import ui.AndroidIdItem;
import ui.InfoListAdapter;
import ui.ThinkItem;
import app.util.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DeveloperActivity extends ThemedBaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned at the end of onCreate and read by the toggle listener to find the fake region row,
     * so it must be set before any toggle fires.
     */
    public InfoListAdapter diagnosticAdapter;

    /**
     * Shared click handler for the plain diagnostic rows, each added in onCreate with its own id.
     */
    public final DeveloperDebugCallbacks diagnosticClickListener = new DeveloperDebugCallbacks(this);

    // Handles the toggle switches of the developer lists.
    public final ToggleItem.OnToggleListener toggleListener = new ToggleItem.OnToggleListener() {
        // Veto hook asked before a switch changes: for id 19 with z false it shows
        // CountryCodeDialog and returns false, blocking the change; every other request returns
        // true.
        @Override
        public final boolean onToggleRequested(int i, boolean z) {
            if (i == 19 && !z) {
                CountryCodeDialog countryCodeDialog = new CountryCodeDialog();
                FragmentManager supportFragmentManager = DeveloperActivity.this.getSupportFragmentManager();
                countryCodeDialog.show(supportFragmentManager, "UseFakeRegionDialogFragment");
                return false;
            }
            return true;
        }

        // Called after a switch changes, with z as the value each branch stores; each branch
        // returns, so one call handles exactly one id and unknown ids change nothing.
        @Override
        public final void onToggle(int i, boolean z) {
            DeveloperActivity developerActivity = DeveloperActivity.this;
            // For the fake region row only z false does work: clear the stored region, commit, and
            // refresh the row's comment; z true ends in a bare return.
            if (i == 19) {
                if (!z) {
                    KeyValueStore prefs = ConfigPrefs.prefs;
                    ThinkItem found = null;
                    // A null FakeRegion is read back in onCreate as empty, so the switch starts
                    // off next time; the commit writes it out before the user is told to restart.
                    prefs.putString(developerActivity, "FakeRegion", null);
                    prefs.commit(developerActivity);
                    // Find the fake region toggle to refresh its comment.
                    for (ThinkItem item : (AbstractList<ThinkItem>) developerActivity.diagnosticAdapter.items) {
                        if (item.getId() == 19) {
                            found = item;
                            break;
                        }
                    }
                    // The cast relies on onCreate adding exactly one row with id 19, a
                    // ToggleThinkItem.
                    ToggleThinkItem fakeRegionItem = (ToggleThinkItem) found;
                    Logger2 logger = VideoHelper.LOG;
                    // Read after the commit, so the comment is computed from the updated
                    // preferences.
                    fakeRegionItem.setComment(AppUtils.getRegionCode(developerActivity));
                    Toast.makeText(developerActivity, "Please kill and restart the app.", 0).show();
                    return;
                }
                return;
            }
            // Remote config switches live in PrefsHolder.store rather than ConfigPrefs and are
            // committed at once, followed by the same restart prompt as the fake region branch.
            if (i == 41) {
                KeyValueStore remotePrefs = PrefsHolder.store;
                remotePrefs.putBoolean(developerActivity, "force_refresh_enabled", z);
                remotePrefs.commit(developerActivity);
                Toast.makeText(developerActivity, "Please kill and restart the app.", 0).show();
                return;
            }
            if (i == 43) {
                KeyValueStore remotePrefs = PrefsHolder.store;
                remotePrefs.putBoolean(developerActivity, "test_enabled", z);
                remotePrefs.commit(developerActivity);
                Toast.makeText(developerActivity, "Please kill and restart the app.", 0).show();
                return;
            }
            if (i == 58) {
                // Kept in JsLoadRegistry's own store, which onCreate reads back for the switch's
                // starting state.
                JsLoadRegistry.viderKey.putBoolean(developerActivity, "force_request_js", z);
                Toast.makeText(developerActivity, z ? "ForceRequestJs enabled" : "ForceRequestJs disabled", 0).show();
                return;
            }
            if (i == 65) {
                // The ids 65, 57, 56, 54 and 13 each store z under a ConfigPrefs key that onCreate
                // reads back as that switch's starting state.
                ConfigPrefs.prefs.putBoolean(developerActivity, "developer_rate_use_play_in_app_review", z);
                Toast.makeText(developerActivity, z ? "Rate dialog checks bypassed for download trigger (QA)" : "Normal rate checks restored", 0).show();
                return;
            }
            if (i == 57) {
                ConfigPrefs.prefs.putBoolean(developerActivity, "web_view_debug_enabled", z);
                Toast.makeText(developerActivity, z ? "Web view debug enabled" : "Web view debug disabled", 0).show();
                // Besides saving the choice, this flips WebView content debugging for the whole
                // running process.
                WebView.setWebContentsDebuggingEnabled(z);
                return;
            }
            if (i == 56) {
                ConfigPrefs.prefs.putBoolean(developerActivity, "enable_daily_notification_test", z);
                Toast.makeText(developerActivity, z ? "Enable daily notification test" : "Disable daily notification test", 0).show();
                return;
            }
            // Besides the preference, Logger2 is updated at once: level 1 when z is true, level 6
            // when false.
            if (i == 12) {
                ConfigPrefs.prefs.putBoolean(developerActivity, "debug_enabled", z);
                if (z) {
                    Logger2.setLogLevel(1);
                    return;
                } else {
                    Logger2.setLogLevel(6);
                    return;
                }
            }
            if (i == 14) {
                ConfigPrefs.prefs.putBoolean(developerActivity, "download_debug_enabled", z);
                // Mirrored into the static BrowserConfig.enabled so the running process sees the
                // new value.
                BrowserConfig.enabled = z;
                return;
            }
            if (i == 54) {
                ConfigPrefs.prefs.putBoolean(developerActivity, "account_sync_toast_enabled", z);
                Toast.makeText(developerActivity, z ? "Account sync toast enabled" : "Account sync toast disabled", 0).show();
            } else if (i == 13) {
                ConfigPrefs.prefs.putBoolean(developerActivity, "use_staging_server", z);
            }
        }
    };

    public final DeveloperMenuCallbacks infoClickListener = new DeveloperMenuCallbacks(this);

    /**
     * Builds the info rows in display order and sets a new adapter on tlv_infos; calling it again
     * replaces the adapter with freshly read values.
     */
    public final void loadInfoItems() {
        LinkedList linkedList = new LinkedList();
        // The build time is a fixed epoch-millisecond constant, formatted with the US locale in
        // the device's default time zone.
        linkedList.add(new AndroidIdItem(this, "Build Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(1795509393569L))));
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        ThinkItem thinkItem = new ThinkItem(this, 0, "First Open Time");
        // The first open time from ConfigPrefs is epoch milliseconds, formatted the same way; the
        // row (id 0) is clickable through infoClickListener.
        thinkItem.setValue(simpleDateFormat.format(new Date(ConfigPrefs.getFirstOpenTime(this))));
        thinkItem.setThinkItemClickListener(this.infoClickListener);
        linkedList.add(thinkItem);
        ThinkItem thinkItem2 = new ThinkItem(this, 4, "User Random Number");
        // The -1 is the fallback passed to getInt, so with no stored number the row shows "-1".
        thinkItem2.setValue(String.valueOf(ConfigPrefs.prefs.getInt(this, -1, "user_random_number")));
        thinkItem2.setThinkItemClickListener(this.infoClickListener);
        linkedList.add(thinkItem2);
        RemoteConfig.getInstance().getClass();
        // The test mode and force refresh switches (ids 43 and 41) show values from PrefsHolder,
        // the store their toggle branches write.
        boolean testEnabled = PrefsHolder.isTestMode(this);
        ToggleThinkItem testModeItem = new ToggleThinkItem(this, 43, "Remote Config Test Mode", testEnabled);
        testModeItem.setToggleButtonClickListener(this.toggleListener);
        linkedList.add(testModeItem);
        RemoteConfig controller = RemoteConfig.getInstance();
        controller.getClass();
        boolean z = PrefsHolder.store.getBoolean(this, "force_refresh_enabled", false);
        ToggleThinkItem forceRefreshItem = new ToggleThinkItem(this, 41, "Remote Config Force Refresh", z);
        forceRefreshItem.setToggleButtonClickListener(this.toggleListener);
        linkedList.add(forceRefreshItem);
        StringBuilder sb = new StringBuilder();
        RemoteConfig versionController = RemoteConfig.getInstance();
        String fetcherType;
        // When RemoteConfig is not ready a warning is logged and fetcherType stays null, which
        // StringBuilder appends as "null", giving the title "null Version ID"; otherwise the title
        // is "FRC Version ID".
        if (!versionController.ready) {
            RemoteConfig.LOG.warn("getRemoteConfigFetcherType. RemoteConfigController is not ready");
            fetcherType = null;
        } else {
            versionController.source.getClass();
            fetcherType = "FRC";
        }
        String versionTitle = sb.append(fetcherType).append(" Version ID").toString();
        ThinkItem thinkItem3 = new ThinkItem(this, 6, versionTitle);
        thinkItem3.setValue(String.valueOf(RemoteConfigManager2.getLongValue("")));
        thinkItem3.setThinkItemClickListener(this.infoClickListener);
        linkedList.add(thinkItem3);
        ThinkItem thinkItem4 = new ThinkItem(this, 7, "Flavor");
        // The flavor row shows a fixed value and gets no click listener, unlike the misc info row
        // below it.
        thinkItem4.setValue("global");
        linkedList.add(thinkItem4);
        ThinkItem thinkItem5 = new ThinkItem(this, 8, "Misc Info");
        thinkItem5.setThinkItemClickListener(this.infoClickListener);
        linkedList.add(thinkItem5);
        ((ThinkList) findViewById(R.id.tlv_infos)).setAdapter(new InfoListAdapter(linkedList));
    }

    /**
     * Inflates the layout, sets up the title bar with a back button, fills the info list, then
     * builds the diagnostic list in display order and keeps its adapter for the toggle listener.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_developer);
        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Developer");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ToolbarActionListener(this, 0));
        configure.apply();
        // The info list's switches (ids 43 and 41) never read diagnosticAdapter, so that list can
        // be filled before the adapter exists.
        loadInfoItems();

        ArrayList diagnosticItemList = new ArrayList();
        // Each plain diagnostic row below shares this one listener and differs only by id.
        DeveloperDebugCallbacks clickListener = this.diagnosticClickListener;
        ThinkItem thinkItem = new ThinkItem(this, 60, "Dialog Debug");
        thinkItem.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem);
        ThinkItem thinkItem2 = new ThinkItem(this, 48, "Kill App");
        thinkItem2.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem2);
        // The debug log switch takes its starting state from ConfigPrefs.isDebugEnabled, while the
        // other switches read their keys directly.
        ToggleThinkItem isDebugEnabled = new ToggleThinkItem(this, 12, "Enable Debug Log", ConfigPrefs.isDebugEnabled(this));
        isDebugEnabled.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(isDebugEnabled);
        ToggleThinkItem downloadDebug = new ToggleThinkItem(this, 14, "Enable Download Debug Log", ConfigPrefs.prefs.getBoolean(this, "download_debug_enabled", false));
        downloadDebug.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(downloadDebug);
        ThinkItem thinkItem3 = new ThinkItem(this, 45, "Ads Debug");
        thinkItem3.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem3);
        String string = ConfigPrefs.prefs.getString(this, "FakeRegion", null);
        // The switch starts on only when a non-empty FakeRegion is stored; its comment shows
        // getRegionCode's result either way.
        ToggleThinkItem fakeRegion = new ToggleThinkItem(this, 19, "Use Fake Region", !TextUtils.isEmpty(string));
        Logger2 logger = VideoHelper.LOG;
        fakeRegion.setComment(AppUtils.getRegionCode(this));
        fakeRegion.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(fakeRegion);
        ToggleThinkItem useStaging = new ToggleThinkItem(this, 13, "Use Staging Server", ConfigPrefs.prefs.getBoolean(this, "use_staging_server", false));
        useStaging.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(useStaging);
        ThinkItem thinkItem4 = new ThinkItem(this, 22, "Clear Glide Cache");
        thinkItem4.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem4);
        ThinkItem thinkItem5 = new ThinkItem(this, 50, "License Debug");
        thinkItem5.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem5);
        ThinkItem thinkItem6 = new ThinkItem(this, 51, "Send Crash Log");
        thinkItem6.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem6);
        ThinkItem thinkItem7 = new ThinkItem(this, 52, "Send Debug Log");
        thinkItem7.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem7);
        ThinkItem thinkItem8 = new ThinkItem(this, 53, "Make a Crash");
        thinkItem8.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem8);
        ThinkItem thinkItem9 = new ThinkItem(this, 59, "Show set default browser");
        thinkItem9.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem9);
        ToggleThinkItem accountSync = new ToggleThinkItem(this, 54, "Show Account Sync Toast", ConfigPrefs.prefs.getBoolean(this, "account_sync_toast_enabled", false));
        accountSync.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(accountSync);
        ThinkItem thinkItem10 = new ThinkItem(this, 55, "Show All Daily Notification.");
        thinkItem10.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem10);
        ThinkItem thinkItem11 = new ThinkItem(this, 62, "Show website Notification.");
        thinkItem11.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem11);
        ToggleThinkItem dailyNotifTest = new ToggleThinkItem(this, 56, "Enable Shortly Daily Notification", ConfigPrefs.prefs.getBoolean(this, "enable_daily_notification_test", false));
        dailyNotifTest.setComment("1 day in production environment equals to 1 min in test environment. (Special case: interval between daily notification from 3 hours to 30 seconds.");
        dailyNotifTest.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(dailyNotifTest);
        ToggleThinkItem webViewDebug = new ToggleThinkItem(this, 57, "Enable WebBrowser Debug", ConfigPrefs.prefs.getBoolean(this, "web_view_debug_enabled", false));
        webViewDebug.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(webViewDebug);
        ToggleThinkItem forceRequestJs = new ToggleThinkItem(this, 58, "Force JS Request", JsLoadRegistry.viderKey.getBoolean(this, "force_request_js", false));
        forceRequestJs.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(forceRequestJs);
        ToggleThinkItem rateTestMode = new ToggleThinkItem(this, 65, "Bypass rate checks (download trigger QA)", ConfigPrefs.prefs.getBoolean(this, "developer_rate_use_play_in_app_review", false));
        rateTestMode.setComment("When on, shouldShowRateDialogAfterDownloadOperation is always true. GP may still hide the review card.");
        rateTestMode.setToggleButtonClickListener(this.toggleListener);
        diagnosticItemList.add(rateTestMode);
        ThinkItem thinkItem12 = new ThinkItem(this, 63, "Trigger Self Rate Dialog");
        thinkItem12.setComment("Opens the in-app stars sheet (always).");
        thinkItem12.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem12);
        ThinkItem thinkItem13 = new ThinkItem(this, 64, "Trigger Play In-App Review");
        thinkItem13.setComment("Calls Play Core only; success does not guarantee visible UI.");
        thinkItem13.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem13);
        ThinkItem thinkItem14 = new ThinkItem(this, 61, "Create Error Download Task");
        thinkItem14.setThinkItemClickListener(clickListener);
        diagnosticItemList.add(thinkItem14);
        // Kept in a field as well as set on tlv_diagnostic because the toggle listener searches
        // its items for row 19.
        InfoListAdapter infoListAdapter = new InfoListAdapter(diagnosticItemList);
        this.diagnosticAdapter = infoListAdapter;
        ((ThinkList) findViewById(R.id.tlv_diagnostic)).setAdapter(infoListAdapter);
    }

    /**
     * A RuntimeException subclass with only a message constructor, so its errors are told apart by
     * type alone.
     */
    public static final class DeveloperRuntimeException extends RuntimeException {
        public DeveloperRuntimeException(String str) {
            super(str);
        }
    }

    /**
     * Dialog with a single edit field for a fake country code, titled "Fake Region", whose OK
     * button is rebound in onResume.
     */
    public static class CountryCodeDialog extends com.welvelix.common.ui.dialog.c_2.b_2<DeveloperActivity> {

        public MaterialEditText countryCodeEditText;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            // Without a context no views can be built, so V3() from the base class is returned
            // instead.
            if (getContext() == null) {
                return V3();
            }
            MaterialEditText materialEditText = new MaterialEditText(getContext());
            this.countryCodeEditText = materialEditText;
            materialEditText.setMetTextColor(getContext().getColor(R.color.th_dialog_content_text));
            this.countryCodeEditText.setHintTextColor(getContext().getColor(R.color.th_dialog_content_text));
            this.countryCodeEditText.setFloatingLabel(2);
            this.countryCodeEditText.setHint("Country Code");
            this.countryCodeEditText.setFloatingLabelText(null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and content height, with the
            // dialog's content padding as margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            this.countryCodeEditText.setLayoutParams(layoutParams);
            com.welvelix.common.ui.dialog.c_2.a_2 builder = new com.welvelix.common.ui.dialog.c_2.a_2(getActivity());
            builder.b = "Fake Region";
            builder.q = this.countryCodeEditText;
            // Setting the button's own OnClickListener in onResume overrides the dialog listener
            // given here, so the dialog no longer closes by itself on OK.
            builder.d(com.ironsource.adqualitysdk.sdk.R.string.ok, new NoOpDialogListener());
            return builder.a();
        }

        /**
         * The positive button exists only once the dialog is shown, which is why it is rebound
         * here rather than in onCreateDialog; -1 is DialogInterface.BUTTON_POSITIVE.
         */
        @Override
        public final void onResume() {
            super.onResume();
            ((AlertDialog) getDialog()).getButton(-1).setOnClickListener(new MultiActionClickListener(this, 0));
        }
    }

    /**
     * Dialog with a NumberPicker for the user random number, starting at the "currentNumber"
     * argument; Save hands the picker to RandomNumberConfirmListener.
     */
    public static class UserRandomNumberDialog extends com.welvelix.common.ui.dialog.c_2.b_2<DeveloperActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            // Both an activity and arguments are required; without either, V3() is returned and no
            // picker is built.
            if (getActivity() == null || getArguments() == null) {
                return V3();
            }
            FrameLayout frameLayout = new FrameLayout(getActivity());
            NumberPicker numberPicker = new NumberPicker(getActivity());
            // The range is 0 to 99 with wrap-around off, so scrolling stops at both ends and
            // setValue clamps a start value outside it, e.g. -1 appears as 0.
            numberPicker.setMaxValue(99);
            numberPicker.setMinValue(0);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            // Gravity 1 is CENTER_HORIZONTAL, centring the wrap-content picker in the frame.
            layoutParams.gravity = 1;
            numberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(numberPicker);
            com.welvelix.common.ui.dialog.c_2.a_2 builder = new com.welvelix.common.ui.dialog.c_2.a_2(getActivity());
            builder.b = "User Random Number";
            builder.q = frameLayout;
            builder.c(com.ironsource.adqualitysdk.sdk.R.string.cancel, null);
            builder.d(R.string.save, new RandomNumberConfirmListener(this, numberPicker));
            return builder.a();
        }
    }

    /**
     * Shows two list entries under the title "Change Install Time", with the entries set as the
     * builder's o and FirstOpenTimeDialogListener as its p.
     */
    public static class DebugChangeInstallTimeDialog extends com.welvelix.common.ui.dialog.c_2.b_2<DeveloperActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new com.welvelix.common.ui.dialog.c_2.c_3("Reset to Show Ads"));
            arrayList.add(new com.welvelix.common.ui.dialog.c_2.c_3("Set to Current"));
            com.welvelix.common.ui.dialog.c_2.a_2 builder = new com.welvelix.common.ui.dialog.c_2.a_2(getActivity());
            builder.b = "Change Install Time";
            FirstOpenTimeDialogListener firstOpenTimeDialogListener = new FirstOpenTimeDialogListener(this);
            builder.o = arrayList;
            builder.p = firstOpenTimeDialogListener;
            return builder.a();
        }
    }

    /**
     * Background job that clears Glide's disk cache in runInBackground and then its memory cache
     * in onResult.
     */
    public static final class ClearGlideCacheTask extends TrackedAsyncTask {
        /**
         * Only the application context is kept, so a task that outlives the screen does not hold
         * the activity; that is why the static-field-leak lint is suppressed.
         */
        @SuppressLint({"StaticFieldLeak"})
        public final Context appContext;

        public ClearGlideCacheTask(Context context) {
            this.appContext = context.getApplicationContext();
        }

        // Clears the in-memory caches once the disk cache is cleared.
        @Override
        public final void onResult(Object result) {
            // Glide's clearMemory must run on the main thread, so onResult is expected to be
            // called there.
            Glide glide = Glide.get(this.appContext);
            glide.clearMemory();
        }

        // The disk cache may only be cleared off the main thread.
        @Override
        public final Object runInBackground(Object[] params) {
            Glide glide = Glide.get(this.appContext);
            // This check throws on the main thread, so the method must not be called directly from
            // UI code. It returns null, so onResult gets no result.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            // clearDiskCache blocks until the cache is emptied, so the memory clear in onResult
            // follows a finished disk clear.
            glide.clearDiskCache();
            return null;
        }
    }
}
