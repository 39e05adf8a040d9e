/*
 * Base Application that picks the preference store backend and an optional locale before the base
 * context is attached. At creation it applies the locale, gives secondary processes their own
 * WebView data directory, registers the activity lifecycle tracker and sets a fixed night mode.
 */
package app.log;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.applovin.mediation.adapters.google.R;
import com.tencent.mmkv.MMKV;

import app.prefs.StoreFactory;
import app.util.LocaleUtils;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class TrackerApplication extends Application {

    /**
     * Set to 0 in the static block and read by ActivityLifecycleTracker2.
     */
    public static final int modeValue;
    public final AppMarker appMarker = new AppMarker();

    static {
        modeValue = 0;
    }

    /**
     * Subclasses may return a locale to force; this base version returns null, which leaves the
     * locale alone in attachBaseContext.
     */
    public Locale getLocale(Context context) {
        return null;
    }

    @Override
    public void attachBaseContext(Context context) {
        // The resource selects the backend: "shared_preference", "compat", or any other value for
        // MMKV; only the MMKV and compat paths call MMKV.initialize.
        String prefMode = context.getString(R.string.preference_mmkv_mode);
        if ("shared_preference".equals(prefMode)) {
            StoreFactory.useMmkv = false;
            Log.d("PreferenceFactory", "init, force use SharedPreference");
        } else if ("compat".equals(prefMode)) {
            Log.d("PreferenceFactory", "init, compat mode, check if MMKV can be used");
            Log.d("PreferenceFactory", "init, mmkvRootDir: " + MMKV.initialize(context));
            MMKV mmkv = MMKV.defaultMMKV();
            // Compat mode decides once and stores the choice, with 0 meaning undecided. If the
            // th_easytracker.xml prefs file exists, 2 is stored and SharedPreferences stay in use;
            // otherwise 1 is stored and MMKV is used on this and later launches.
            if (mmkv.getInt("use_mmkv", 0) == 0) {
                Log.d("PreferenceFactory", "useMMKV undefined, check with flag file");
                mmkv.putInt("use_mmkv", (new File(context.getApplicationInfo().dataDir, "shared_prefs/th_easytracker.xml").exists()) ? 2 : 1);
            }
            StoreFactory.useMmkv = (mmkv.getInt("use_mmkv", 1) == 1);
            Log.d("PreferenceFactory", "useMMKV: " + StoreFactory.useMmkv);
        } else {
            StoreFactory.useMmkv = true;
            Log.d("PreferenceFactory", "init, force use MMKV by config");
            Log.d("PreferenceFactory", "init, mmkvRootDir: " + MMKV.initialize(context));
        }
        Locale customLocale = getLocale(context);
        if (customLocale != null) {
            // The system default is saved only the first time, so repeated overrides keep the
            // original as the fallback.
            if (LocaleUtils.fallbackLocale == null) {
                LocaleUtils.fallbackLocale = Locale.getDefault();
            }
            LocaleUtils.overrideLocale = customLocale;
        }
        super.attachBaseContext(LocaleUtils.wrapContextWithLocale(context));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.updateLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainThreadPoster.init(this);
        LocaleUtils.updateLocale(this);

        try {
            int apiLevel = Build.VERSION.SDK_INT;
            // On Android 9 and later, processes cannot share a WebView data directory, so each
            // process whose name differs from the package name gets its own suffix; failures go to
            // ErrorReporter instead of stopping startup.
            if (apiLevel >= 28) {
                String processName = null;
                if (apiLevel >= 28) {
                    processName = getProcessName();
                } else {
                    ActivityManager am = (ActivityManager) getSystemService("activity");
                    if (am != null) {
                        List<ActivityManager.RunningAppProcessInfo> applist = am.getRunningAppProcesses();
                        if (applist != null && applist.size() > 0) {
                            for (ActivityManager.RunningAppProcessInfo procInfo : applist) {
                                if (procInfo.pid == android.os.Process.myPid()) {
                                    processName = procInfo.processName;
                                    break;
                                }
                            }
                        }
                    }
                }
                String pkgName = getPackageName();
                if (processName != null && !pkgName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable err) {
            ErrorReporter.getInstance().reportError(err);
        }

        ActivityLifecycleTracker2 lifecycleTracker = new ActivityLifecycleTracker2();
        // The tracker gets this application's AppMarker before registration, so screen tracking is
        // active from the first activity created.
        lifecycleTracker.appMarker = appMarker;
        registerActivityLifecycleCallbacks(lifecycleTracker);

        // 1 is AppCompatDelegate.MODE_NIGHT_NO, which requests light mode as the app-wide default.
        AppCompatDelegate.setDefaultNightMode(1);
    }

    public static final class AppMarker {
    }
}
