/*
 * Drives the settings and rate screens through Robolectric as a user would: opening them from
 * MainActivity's menu, tapping and long-pressing rows, then reading results from ConfigPrefs,
 * started intents, window flags and fragments found by tag. The helpers row, tap and scrollTo find
 * rows in the settings RecyclerView by title. Each scroll forces a measure and layout so that
 * off-screen rows get view holders. waitFor polls a condition while idling the main looper for
 * work that finishes on other threads. resetStatics clears the LocaleUtils and
 * FingerprintAuthManager statics that tests set, after each test.
 */
package com.drasavik.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.ChooseLanguageActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivityTest;
import com.drasavik.main.ui.activity.PrivacyPolicyActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.io.File;
import java.security.Security;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowStatFs;

import app.network.StorageUtils;
import app.support.ConfigPrefs;
import app.support.FingerprintAuthManager;
import app.ui.dialog.ChooseDownloadLocationDialog;
import app.util.LocaleUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Settings as a user opens them: the browser home's menu, its Settings entry, the screen's rows and what each
 * does; the rate screen shown on back from the main screen.
 */
@RunWith(HostTestRunner.class)
public class SettingsTest {
    /**
     * JUnit creates a new instance for each test, so this is read afresh for every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clears the locale override and fallback and the FingerprintAuthManager instance, so a later
     * test starts without what the language and lock tests left behind.
     */
    @After
    public void resetStatics() {
        LocaleUtils.overrideLocale = null;
        LocaleUtils.fallbackLocale = null;
        FingerprintAuthManager.instance = null;
    }

    @Test
    public void settingsOpenFromBrowserHomeMenuAndShowTheirRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five seconds of looper time lets start-up's posted work run. Clearing then drops
        // anything it started, so the next started activity is the one the menu opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(main).clearNextStartedActivities();
        // The last button of the browser home's title bar opens its menu.
        ViewGroup buttons = main.findViewById(R.id.fl_home_container).findViewById(R.id.ll_right_button_container);
        // The title bar's last right-side button is the one whose icon opens the menu.
        buttons.getChildAt(buttons.getChildCount() - 1).findViewById(R.id.th_tb_button_icon).performClick();
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView entries = menu.getListView();
        // Only an entry equal to the Settings string is clicked; an entry that is not that string
        // never matches.
        for (int i = 0; i < entries.getCount(); i++) {
            if (main.getString(R.string.settings).equals(entries.getItemAtPosition(i))) menu.performItemClick(i);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        // The screen is built from the very intent the menu started, as the system would.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        // At least five laid-out children are needed, since children 0, 1 and 4 are read by index:
        // the password header, the lock switch row and the dark mode row.
        assertTrue(rows.getChildCount() > 4);
        assertEquals(settings.getString(R.string.password), text(rows.getChildAt(0), R.id.tv_function_header_item_name));
        View lock = rows.getChildAt(1);
        assertEquals(settings.getString(R.string.enable_lock), text(lock, R.id.tv_item_name));
        assertTrue(lock.findViewById(R.id.sw_function_switch_item_button).isShown());
        View darkMode = rows.getChildAt(4);
        assertEquals(settings.getString(R.string.dark_mode), text(darkMode, R.id.tv_left));
        assertEquals(settings.getString(R.string.follow_system), text(darkMode, R.id.tv_right));
        // A nonzero height shows the dark mode row was actually laid out, not just bound.
        assertTrue(darkMode.getHeight() > 0);
    }

    @Test
    public void rowsSaveTheirSwitchesAndOpenTheirScreens() throws Exception {
        // Built without an intent, as no check here depends on how it was opened.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        row(rows, R.string.is_only_wifi).findViewById(R.id.sw_function_switch_item_button).performClick();
        row(rows, R.string.allow_screenshot).findViewById(R.id.sw_function_switch_item_button).performClick();
        // Clicking the allow-screenshot switch adds FLAG_SECURE to the window; this matches
        // isScreenshotAllowed reading false below.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Scrolled to the end and back, the list leaves the switches as they were set.
        int count = rows.getAdapter().getItemCount();
        // Goes through positions 0 to count-1, then back down. With count 10, the second half
        // gives 2*10-1-10 = 9 down to 0, so every row is rebound twice without changing the saved
        // switches.
        for (int position = 0; position < 2 * count; position++) {
            scrollTo(rows, position < count ? position : 2 * count - 1 - position);
        }
        assertTrue(ConfigPrefs.isOnlyWifi(app));
        assertFalse(ConfigPrefs.isScreenshotAllowed(app));
        // The two switch clicks saved values but started no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        tap(rows, R.string.setting_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A file in the cache directory shows the clear worked; the deletion may finish off the
        // main thread, hence waitFor.
        File cached = new File(app.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        tap(rows, R.string.setting_clear_cache);
        waitFor(() -> !cached.exists());
        // The location chooser shows the storage's use, measured off the main thread. The storages are looked up
        // afresh: the cached list may still hold an earlier test's storage.
        ShadowStatFs.registerStats(StorageUtils.getStorages(false).get(0), 100, 40, 40);
        tap(rows, R.string.default_download_location);
        ChooseDownloadLocationDialog location = (ChooseDownloadLocationDialog)
                settings.getSupportFragmentManager().findFragmentByTag("ChooseDownloadLocationDialogFragment");
        waitFor(() -> location.internalProgress.getProgress() == 60);

        // The version row's long press asks for the developer password; a wrong one is refused.
        row(rows, R.string.setting_version).findViewById(R.id.ll_item_text).performLongClick();
        // Idling lets the password dialog fragment commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog door = (AlertDialog) ((SettingActivity.PasswordInputDialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("developerPanelConfirmDialog")).getDialog();
        ((EditText) ((ViewGroup) door.findViewById(R.id.custom)).getChildAt(0)).setText("let me in");
        door.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password leaves the dialog open and starts nothing.
        assertTrue(door.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // With this preference set, the same long press opens DeveloperActivity directly, with no
        // dialog.
        ConfigPrefs.prefs.putBoolean(app, "developer_door_opened", true);
        row(rows, R.string.setting_version).findViewById(R.id.ll_item_text).performLongClick();
        assertEquals(DeveloperActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tap(rows, R.string.change_language);
        ChooseLanguageActivity language = Robolectric.buildActivity(ChooseLanguageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((ThinkList) language.findViewById(R.id.tlv_language)).getChildAt(7).performClick();
        assertEquals("de", ConfigPrefs.prefs.getString(app, "language", null));
        assertEquals(Locale.GERMAN, app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void chosenLanguageKeepsNightModeOnTheNextStart() {
        // Night mode is set first, so the check shows that applying the saved language keeps the
        // night bit of uiMode.
        RuntimeEnvironment.setQualifiers("+night");
        // The language screen saved German; the next start's application reads it and wraps its base context with it.
        ConfigPrefs.prefs.putString(app, "language", "de");
        new MainApplication().attachBaseContext(((Application) app).getBaseContext());
        Configuration configuration = app.getResources().getConfiguration();
        assertEquals(Locale.GERMAN, configuration.getLocales().get(0));
        // The mask isolates the night bits from the rest of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void lockRowsSetUpChangeThePasscodeAndTurnOnTheFingerprint() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        // Turning the lock on only starts the passcode screen in Setup mode; the lock is enabled
        // once that screen's result comes back.
        row(rows, R.string.enable_lock).findViewById(R.id.sw_function_switch_item_button).performClick();
        Intent setup = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasscodeLockActivity.LockType.Setup, setup.getSerializableExtra("type"));
        // Swaps the AndroidKeyStore security provider for PasscodeLockActivityTest's
        // DeviceKeyStore before any fingerprint setup runs.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new PasscodeLockActivityTest.DeviceKeyStore());
        // The feature flag, detected hardware and one enrolled fingerprint are all set before the
        // fingerprint row is used.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // A PIN as the setup screen would save it; RESULT_OK for the setup intent then turns
        // enable_lock on.
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        shadowOf(settings).receiveResult(setup, Activity.RESULT_OK, null);
        assertTrue(ConfigPrefs.prefs.getBoolean(app, "enable_lock", false));

        tap(rows, R.string.modify_pin);
        assertEquals(PasscodeLockActivity.LockType.Modify, shadowOf(settings).getNextStartedActivity().getSerializableExtra("type"));
        // Switching fingerprint unlock on saves nothing until an authentication succeeds.
        row(rows, R.string.enable_fingerprint_lock).findViewById(R.id.sw_function_switch_item_button).performClick();
        assertFalse(ConfigPrefs.prefs.getBoolean(app, "FingerPrintUnlock", false));
        fingerprints.authenticationSucceeds();
        assertTrue(ConfigPrefs.prefs.getBoolean(app, "FingerPrintUnlock", false));
    }

    @Test
    public void rateScreenOnBackLeadsToFeedbackOrTheStore() {
        // Nine earlier launches are stored before MainActivity starts, so the back press below
        // comes on the tenth.
        ConfigPrefs.prefs.putInt(app, 9, "launch_times");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(main).clearNextStartedActivities();
        // The tenth launch's back press asks for a rating.
        main.getOnBackPressedDispatcher().onBackPressed();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(RateStartsActivity.class.getName(), rate.getComponent().getClassName());
        // Each rating runs on a fresh RateStartsActivity from the same intent. Two stars lead to
        // FeedbackActivity, while five stars lead to the store's market page for this package.
        for (int star : new int[] {R.id.img_rate_two, R.id.img_rate_five}) {
            RateStartsActivity stars = Robolectric.buildActivity(RateStartsActivity.class, rate).setup().get();
            View sheet = ((RateStartsActivity.RateStarsDialogFragment) stars.getSupportFragmentManager()
                    .findFragmentByTag("RateStarsBottomSheetDialogFragment")).getDialog().getWindow().getDecorView();
            sheet.findViewById(star).performClick();
            sheet.findViewById(R.id.btn_feedback).performClick();
            Intent next = shadowOf(stars).getNextStartedActivity();
            if (star == R.id.img_rate_two) {
                assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals("market://details?id=" + app.getPackageName(), next.getDataString());
            }
        }
    }

    /** The row with that title, scrolled into view. */
    private static View row(RecyclerView rows, int title) {
        // Scans every adapter position, scrolling to each so its view holder exists, and compares
        // the title with tv_left or tv_item_name, whichever the row's layout has. It throws
        // AssertionError when no row matches.
        String name = rows.getContext().getString(title);
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            scrollTo(rows, position);
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            for (int id : new int[] {R.id.tv_left, R.id.tv_item_name}) {
                if (row.findViewById(id) != null && name.equals(text(row, id))) return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * scrollToPosition only requests a layout; measuring at the current size and laying out at the
     * current bounds runs it now, so findViewHolderForAdapterPosition sees the row.
     */
    private static void scrollTo(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
    }

    /**
     * Clicks the row's text area, then runs the main looper's queued tasks so started activities
     * or shown dialogs are in place for the caller.
     */
    private static void tap(RecyclerView rows, int title) {
        row(rows, title).findViewById(R.id.ll_item_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 rounds of a 20 ms sleep and a looper idle, about 10 s; the condition is called
     * once more and asserted.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * The view with that id is expected to be a TextView; any other view fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
