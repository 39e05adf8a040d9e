/*
 * Static Android helpers that style the system and navigation bars through
 * WindowInsetsControllerCompat, read screen size and orientation, look up region, packages and
 * permissions, check network and foreground state, build file URIs and cache a download. Most
 * methods stand alone; getNavigationBarHeight uses getScreenOrientation and getSystemProperty,
 * canShowTapGuide uses getScreenOrientation, and getScreenSizeDp uses getScreenSize. The shared
 * state is the static logger and fakeRegion, which overrides every result of getRegionCode
 * whenever it is non-empty. downloadToCache takes its context from MainThreadPoster.context, so
 * that must be set before it runs.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.ThinkActivity;

import app.log.ErrorReporter;
import app.log.InstanceHolder;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.io.IoUtils;
import app.adapters.LogBuilderHelper;
import model.FloatSize;
import app.rom.OppoVersion;
import app.rom.VivoVersion;

import h50.f0_2;
import h50.g0_2;
import h50.y_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import u50.z_2;

public final class AppUtils {
    public static final Logger2 logger = new Logger2(Logger2.decrypt(""));
    /**
     * Static override for getRegionCode; null or empty means the real telephony and locale lookup
     * runs.
     */
    public static String fakeRegion = null;


    /**
     * Passing true asks for dark status bar icons, which suit a light bar background; a fresh
     * controller is made per call, so nothing carries over between calls.
     */
    @Deprecated
    public static void setLightStatusBar(Window window, boolean isLight) {
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, decorView);
        windowInsetsControllerCompat.setAppearanceLightStatusBars(isLight);
    }

    /**
     * Shows the bars selected by mask 519, the same mask setupImmersiveWindow hides, so this call
     * undoes that hide.
     */
    public static void setWindowSystemBarDefaults(@NonNull Activity activity) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, decorView);
        windowInsetsControllerCompat.show(519);
    }


    /**
     * Sets stream 3 to a fraction of its maximum after clamping the fraction to 0..1, truncating
     * the product: a maximum of 15 at 0.5 gives 7. Flag 0 shows no volume UI, and a
     * SecurityException from the platform is logged and swallowed.
     */
    public static void setVolumeFraction(Context context, float volumeFraction) {
        if (volumeFraction < 0.0f) {
            volumeFraction = 0.0f;
        }
        if (volumeFraction > 1.0f) {
            volumeFraction = 1.0f;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        int volume = (int) (audioManager.getStreamMaxVolume(3) * volumeFraction);
        try {
            audioManager.setStreamVolume(3, volume, 0);
        } catch (SecurityException e) {
            logger.error(null, e);
        }
    }

    /**
     * A type of 0 installs nothing and keeps any listener already on the view; otherwise a
     * PaddingInsetsListener built from mask 519 and the given type replaces the view's current
     * insets listener.
     */
    public static void setViewDepthOrder(int bleedInsetsType, @NonNull View view) {
        if (bleedInsetsType == 0) {
            return;
        }
        PaddingInsetsListener insetsListener = new PaddingInsetsListener(519, bleedInsetsType);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
    }

    /**
     * In landscape (orientation 2) it returns the larger of the configured width and height in dp,
     * so 800 by 360 gives 800; otherwise the configured width, and a null configuration gives 0.
     */
    public static float getScreenWidthDp(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return 0.0f;
        }
        return configuration.orientation == 2 ? Math.max(configuration.screenWidthDp, configuration.screenHeightDp) : configuration.screenWidthDp;
    }

    /**
     * Returns the framework navigation bar height in pixels only when config_showNavigationBar is
     * true, the ro.build.version.opporom property is empty, and neither model nor manufacturer
     * names vivo. A phone in landscape gets 0, while a screen whose smallest width is at least
     * 600dp is measured in any orientation; every other path returns 0.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier > 0 && resources.getBoolean(identifier)) {
            OppoVersion oppoVersion = OppoVersion.instance;
            if (TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
                VivoVersion vivoVersion = VivoVersion.instance;
                if (!Build.MODEL.contains("vivo") && !Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    Resources res = context.getResources();
                    int screenOrientation = getScreenOrientation(context);
                    if (res.getConfiguration().smallestScreenWidthDp >= 600 || 2 != screenOrientation) {
                        // Portrait (1) reads the portrait dimension; landscape and square (3) read
                        // the landscape one.
                        int identifier2 = res.getIdentifier(screenOrientation == 1 ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
                        if (identifier2 > 0) {
                            return res.getDimensionPixelSize(identifier2);
                        }
                    }
                }
            }
        }
        return 0;
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return getFileUriCompat(context, file, true);
        }
        return getFileUriCompat(context, file, false);
    }

    @SuppressLint({"ObsoleteSdkInt"})
    @Nullable
    public static Uri getFileUriCompat(Context context, File file, boolean useFileProvider) {
        if (file == null) {
            return null;
        }
        // The authority is the package name plus ".core.fileProvider" and must match a provider
        // declared in the manifest, or getUriForFile throws.
        return useFileProvider ? FileProvider.getUriForFile(context, context.getPackageName() + ".core.fileProvider", file) : Uri.fromFile(file);
    }

    /**
     * Formats epoch milliseconds as year.month.day and 24-hour hours:minutes in the default locale
     * and time zone; a new formatter per call keeps the non-thread-safe SimpleDateFormat unshared.
     */
    public static String formatTime(long time) {
        Date date = new Date();
        date.setTime(time);
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Without an override the network country is used, and only when the SIM country is non-empty.
     * A missing telephony service or an empty SIM or network country falls back to the default
     * locale's country, which may itself be empty; the result is uppercased either way.
     */
    public static String getRegionCode(Context context) {
        String simCountryIso;
        if (TextUtils.isEmpty(fakeRegion)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
            String str = null;
            // The SIM country only gates the lookup; its own value is never returned.
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (!TextUtils.isEmpty(networkCountryIso)) {
                    str = networkCountryIso.toUpperCase();
                }
            }
            simCountryIso = !TextUtils.isEmpty(str) ? str : Locale.getDefault().getCountry().toUpperCase();
        } else {
            LogBuilderHelper.appendAndLog(new StringBuilder("Return fake region: "), fakeRegion, logger);
            simCountryIso = fakeRegion;
        }
        return simCountryIso;
    }

    /**
     * For an activity it compares the default display's sides: equal gives 3, narrower than tall
     * gives 1 (portrait), wider gives 2 (landscape), so 1080 by 2340 yields 1. Other contexts
     * return the configuration orientation, which uses the same 1 and 2.
     */
    public static int getScreenOrientation(Context context) {
        if (context instanceof Activity) {
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            return defaultDisplay.getWidth() == defaultDisplay.getHeight() ? 3 : defaultDisplay.getWidth() < defaultDisplay.getHeight() ? 1 : 2;
        }
        return context.getResources().getConfiguration().orientation;
    }

    /** The tap guide over a page fits only a portrait screen. */
    public static boolean canShowTapGuide(Context context) {
        return context != null && getScreenOrientation(context) == 1;
    }

    /**
     * Pixel size of the default display as Display.getSize reports it, which can leave out system
     * decorations such as the navigation bar.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    /**
     * Converts both pixel sides of getScreenSize with DimenUtils.pxToDp into a new FloatSize.
     */
    public static FloatSize getScreenSizeDp(Context context) {
        Point screenSize = getScreenSize(context);
        float widthDp = DimenUtils.pxToDp(screenSize.x);
        float heightDp = DimenUtils.pxToDp(screenSize.y);
        FloatSize sizeDp = new FloatSize();
        sizeDp.width = widthDp;
        sizeDp.height = heightDp;
        return sizeDp;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get by reflection. Any failure, such as the
     * class or method being unreachable, is logged and gives null; getNavigationBarHeight treats
     * null and empty alike through TextUtils.isEmpty.
     */
    @SuppressLint({"PrivateApi"})
    public static String getSystemProperty(String key) {
        String str;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            str = (String) cls.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            logger.error(null, e);
            str = null;
        }
        return str;
    }

    public static String downloadToCache(String fileUrl, HashMap headers) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        if (!TextUtils.isEmpty(fileUrl)) {
            File externalCacheDir = MainThreadPoster.context.getExternalCacheDir();
            if (externalCacheDir == null) {
                externalCacheDir = MainThreadPoster.context.getCacheDir();
            }
            String urlHash;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("");
                messageDigest.update(fileUrl.getBytes(), 0, fileUrl.length());
                urlHash = HexUtils.bytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                logger.error(null, e);
                urlHash = null;
            }
            String str = externalCacheDir.getPath() + "/th_common_download_cache/" + urlHash;
            File file = new File(str);
            // Any existing file counts as cached, whatever its size or age.
            if (file.exists()) {
                logger.debug("Already download in cache. Just return the cache path.");
                return str;
            }
            try {
                if (fileUrl.startsWith("file:///android_asset/")) {
                    String substring = fileUrl.substring(22);
                    logger.debug("asset path: " + substring);
                    inputStream = MainThreadPoster.context.getAssets().open(substring);
                }
                if (inputStream != null) {
                    FileUtils.deleteIfExists(file);
                    outputStream = new FileOutputStream(file);
                    // Copies in 8196-byte chunks until read returns -1 at end of stream; a read of
                    // 0 would also end the loop.
                    byte[] buffer = new byte[8196];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    return str;
                }
            } catch (IOException e) {
                // A failed asset copy falls through to the network download below
                logger.error(null, e);
            } finally {
                // Both streams are closed on every path, including the early return after a
                // successful copy.
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(outputStream);
            }
            logger.debug("==> downloadFromNetwork, url: " + fileUrl);
            y_2 instance = InstanceHolder.getInstance();
            h50.a0_2.a_2 requestBuilder = new h50.a0_2.a_2();
            requestBuilder.j(fileUrl);
            // Headers with a null value are skipped, and a null or empty map adds none; keys and
            // values must be Strings, as the casts require.
            if (headers != null && !headers.isEmpty()) {
                for (String key : (Set<String>) headers.keySet()) {
                    String value = (String) headers.get(key);
                    if (value != null) {
                        requestBuilder.a(key, value);
                    }
                }
            }
            // Try-with-resources closes the response whether or not the body is saved. The cache
            // path is returned only when the check on h() passes and a body is present; every
            // other outcome is logged and ends in null.
            try (f0_2 response = instance.a(requestBuilder.b()).execute()) {
                if (response.h()) {
                    g0_2 body = response.g;
                    if (body != null) {
                        FileUtils.deleteIfExists(file);
                        try (u50.f0_2 sink = z_2.b(z_2.f(file))) {
                            sink.h0(body.source());
                        }
                        logger.debug("Saved to " + file.getAbsolutePath() + ", url: " + fileUrl);
                        return str;
                    }
                    logger.error("Response Body is null", null);
                } else {
                    logger.error("isSuccessful is false", null);
                }
            } catch (IOException e2) {
                logger.error(null, e2);
            }
        }
        return null;
    }

    /**
     * Returns the package's int versionCode and versionName, or null when the package manager
     * reports the name not found.
     */
    public static VersionInfo2 getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo2 versionInfo = new VersionInfo2();
            versionInfo.versionCode = packageInfo.versionCode;
            versionInfo.versionName = packageInfo.versionName;
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(null, e);
            return null;
        }
    }

    /**
     * Checks the app's own manifest declarations (flag 4096 requests them), not whether the
     * permission is granted. The match ignores case, and a failed lookup or an app with no
     * declared permissions gives false.
     */
    public static boolean hasRequestedPermission(ThinkActivity activity, String str) {
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 4096);
        } catch (PackageManager.NameNotFoundException unused) {
            packageInfo = null;
        }
        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            for (String str2 : packageInfo.requestedPermissions) {
                if (str2.equalsIgnoreCase(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides the bars under mask 519, lets a swipe reveal them briefly, and from API 28 sets cutout
     * mode 1 so content may extend into short-edge display cutouts.
     */
    public static void setupImmersiveWindow(@NonNull FragmentActivity fragmentActivity) {
        Window window = fragmentActivity.getWindow();
        View decorView = fragmentActivity.getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, decorView);
        windowInsetsControllerCompat.hide(519);
        windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = fragmentActivity.getWindow().getAttributes();
            // The edited attributes must be written back with setAttributes before the window
            // applies them.
            attributes.layoutInDisplayCutoutMode = 1;
            fragmentActivity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * An empty name gives false. Without QUERY_ALL_PACKAGES granted (result other than 0) it first
     * looks for a MAIN activity in the package; a hit returns true, and no hit still falls through
     * to getPackageInfo. A SecurityException there is logged, sent to ErrorReporter and treated as
     * not installed.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.QUERY_ALL_PACKAGES") != 0) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setPackage(str);
            if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                return true;
            }
        }
        PackageManager packageManager2 = context.getApplicationContext().getPackageManager();
        if (packageManager2 == null) {
            return false;
        }
        try {
            packageManager2.getPackageInfo(str, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        } catch (SecurityException e) {
            logger.error(null, e);
            ErrorReporter.getInstance().reportError(e);
            return false;
        }
    }

    /**
     * An app-wide night mode of 1 (always light) or 2 (always dark) decides directly; any other
     * mode reads the context's uiMode, where masking with 48 and getting 32 means night is on.
     */
    public static boolean isDarkMode(Context context) {
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        if (nightMode == 1) {
            return false;
        }
        if (nightMode == 2) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    @SuppressLint({"InlinedApi"})
    public static boolean isAppInForeground(boolean allowInvisible) {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        if (allowInvisible) {
            int i = runningAppProcessInfo.importance;
            return i == 100 || i == 200 || i == 125;
        }
        int i2 = runningAppProcessInfo.importance;
        return i2 == 100 || i2 == 200;
    }

    /**
     * True when an active network exists and reports itself available; no request is made to test
     * reachability.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * Layout direction 1 is right-to-left; LocaleUtils changes it by applying an override locale.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Network type 17 is the VPN type; true only when such a network is present and connected.
     */
    public static boolean isVpnConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(17);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A context that is not an activity has no task to launch into, so flag 268435456 (new task)
     * is added, without which startActivity throws. If no app handles the URL, startActivity
     * throws to the caller.
     */
    public static void openSubscriptionsPage(Context context) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"));
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * Deletes any old file, then compresses at quality 100 into a new stream. An IOException, such
     * as a missing parent directory, gives false; other throwables are rethrown after the stream
     * is closed, with a close failure added as suppressed.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat) {
        FileUtils.deleteIfExists(file);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(compressFormat, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                fileOutputStream.close();
                return true;
            } catch (Throwable th) {
                try {
                    fileOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (IOException e) {
            logger.error(null, e);
            return false;
        }
    }


    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Only views whose layout params carry margins change; others stay as they are. requestLayout
     * is needed because editing the params object in place starts no new layout pass.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * True gives dark icons suited to a light bar. From API 28 the divider line takes the same
     * color, so no contrasting edge shows above the bar.
     */
    public static void setNavigationBarColor(@NonNull Window window, int navigationBarColor, boolean useDarkNavigationBarIcons) {
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, decorView);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(useDarkNavigationBarIcons);
        window.setNavigationBarColor(navigationBarColor);
        if (Build.VERSION.SDK_INT >= 28) {
            window.setNavigationBarDividerColor(navigationBarColor);
        }
    }

    /**
     * Makes the bar transparent with color 0 and, from API 29, stops the system adding a contrast
     * scrim, so content drawn behind the bar stays visible.
     */
    public static void resetNavigationBar(@NonNull Window window, boolean useDarkNavigationBarIcons) {
        window.setNavigationBarColor(0);
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, decorView);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(useDarkNavigationBarIcons);
    }

    /**
     * Plain holder filled by getPackageVersion.
     */
    public static final class VersionInfo2 {
        public int versionCode;
        public String versionName;
    }
}
