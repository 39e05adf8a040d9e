package com.drasavik.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavik.main.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.network.CrashHandler;
import app.remoteconfig.RemoteConfigManager2;
import wdownloader.webpage.picture.saver.video.downloader.R;

/** The start: MainApplication as the manifest names it, the launcher intent, LandingActivity on to MainActivity. */
@RunWith(HostTestRunner.class)
public class AppStartTest {

    /** What the last screen reached opened on top of itself, if anything. */
    private Intent openedOnTop;

    @Test
    public void launcherReachesMainActivityWithTabs() throws Exception {
        Activity activity = startFromLauncher();
        Intent intent = openedOnTop;
        assertEquals(MainActivity.class, activity.getClass());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) texts.add("[menu] " + menu.getItem(i).getTitle());
        }
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        if (intent != null) System.out.println("  (it then opens " + intent.getComponent().getShortClassName() + " on top)");
        for (String text : texts) System.out.println("  " + text);
        TabLayout tabLayout = ((MainActivity) activity).tabLayout;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            List<String> title = new ArrayList<>();
            if (tab.getText() != null) title.add(tab.getText().toString());
            if (tab.getCustomView() != null) collect(tab.getCustomView(), title);
            System.out.println("  [tab] " + String.join(" ", title));
        }
        assertTrue(tabLayout.isShown() && tabLayout.getTabCount() > 0);
        // Each tab's screen opens when the user picks it.
        for (int i = tabLayout.getTabCount() - 1; i >= 0; i--) {
            tabLayout.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(i, tabLayout.getSelectedTabPosition());
        }
    }

    @Test
    public void launcherWithPlayStoreAsksPrivacyThenReachesMainActivity() throws Exception {
        // A phone with the Play Store: the advertising id is then asked of Google Play services, which read the manifest.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
        assertEquals(MainActivity.class, startFromLauncher().getClass());
    }

    @Test
    public void aCrashIsLoggedHandedOnAndOffersFeedbackOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 500 && !RemoteConfigManager2.isReady(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // What the platform's own handler would get once the app's handler is done.
        List<Throwable> handedOn = new ArrayList<>();
        CrashHandler.defaultHandler = (thread, error) -> handedOn.add(error);
        // With no crash rule in remote config, a crash is still logged and handed on.
        crashOnABackgroundThread();
        assertEquals(1, handedOn.size());
        assertTrue(new File(CrashHandler.getCrashLogPath(app)).exists());
        // A rule that names the crash's class, with no message list, marks it for feedback.
        RemoteConfigManager2.remoteConfig.activatedCache.configs = new com.google.firebase.remoteconfig.internal.b_2(new JSONObject().put("CrashReport",
                new JSONObject().put("enabled", true).put("class", new JSONArray().put("IllegalStateException")).toString()));
        crashOnABackgroundThread();
        assertEquals(2, handedOn.size());
        MainActivity activity = (MainActivity) startFromLauncher();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CrashFeedbackDialogFragment"));
    }

    private static void crashOnABackgroundThread() throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        thread.start();
        thread.join();
    }

    /** MainApplication as the manifest names it, then the launcher intent, screen by screen, as a user would go. */
    private Activity startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MainApplication.class, app.getClass());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        Activity activity = null;
        boolean prompted = false;
        for (int hop = 0; intent != null && hop < 5 && !(activity instanceof MainActivity); hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            View accept = activity.findViewById(R.id.btn_continue);
            // Continue shows only with the privacy prompt, which hides the progress bar (it may already be up).
            assertTrue(accept == null || !accept.isShown() || !activity.findViewById(R.id.loading_progress_bar).isShown());
            boolean accepted = false;
            // Start-up work also runs on the app's background threads: wait for its result as a user would.
            for (int wait = 0; intent == null && wait < 100; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(activity).getNextStartedActivity();
                accept = activity.findViewById(R.id.btn_continue);
                if (intent == null && !accepted && accept != null && accept.isShown()) {
                    // The first start asks the user to accept the privacy policy, as on a phone.
                    assertTrue(activity.findViewById(R.id.tv_message).isShown());
                    accept.performClick();
                    accepted = prompted = true;
                }
                if (intent == null) Thread.sleep(50);
            }
        }
        assertTrue("the first start asks for the privacy policy", prompted);
        openedOnTop = intent;
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
