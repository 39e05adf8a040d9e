/*
 * Acts as the uncaught exception handler. It drops one known thread-pool interruption, flags
 * matching crashes in preferences according to a remote CrashReport config, and writes the stack
 * trace to a crash log file. It then hands the exception to the previous handler held in
 * defaultHandler. defaultHandler is used at the end of every path that is not dropped, so it must
 * be set before this handler receives an exception. The log file is deleted before each write, so
 * it holds only the latest crash.
 */
package app.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;
import app.stack.StackFrameMatcher;
import app.support.ConfigPrefs;
import app.util.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));

    /**
     * Used for the has_crash_happened preference writes; the log path uses
     * MainThreadPoster.application instead.
     */
    public Context context;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static volatile CrashHandler instance;

    /**
     * Uses the app's external files directory, or the internal cache directory when
     * getExternalFilesDir returns null. The result is <base>/logs/Crash.log.
     */
    public static String getCrashLogPath(Context context) {
        File externalPath = context.getExternalFilesDir(null);
        String basePath = externalPath == null ? context.getCacheDir().toString() : externalPath.toString();
        String logDirPath = basePath +
                File.separator + "logs" +
                File.separator + "Crash.log";
        return logDirPath;
    }

    @Override
    public final void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        // Only an InterruptedException of exactly that class on a background thread is checked.
        // Its seven frames must match an idle Google Play services executor worker waiting in
        // LinkedBlockingQueue.poll. Such a crash is logged as a warning and returns without
        // flagging, writing the log or calling defaultHandler.
        if (thread != Looper.getMainLooper().getThread() && throwable.getClass() == InterruptedException.class) {
            StackTraceElement[] elements = throwable.getStackTrace();
            if (elements.length == 7 &&
                    StackFrameMatcher.matches(elements[0], "java.util.concurrent.locks.AbstractQueuedSynchronizer$ConditionObject", "awaitNanos") &&
                    StackFrameMatcher.matches(elements[1], "java.util.concurrent.LinkedBlockingQueue", "poll") &&
                    StackFrameMatcher.matches(elements[2], "java.util.concurrent.ThreadPoolExecutor", "getTask") &&
                    StackFrameMatcher.matches(elements[3], "java.util.concurrent.ThreadPoolExecutor", "runWorker") &&
                    StackFrameMatcher.matches(elements[4], "java.util.concurrent.ThreadPoolExecutor$Worker", "run") &&
                    StackFrameMatcher.matches(elements[5], "com.google.android.gms.common.util.concurrent.zza", "run") &&
                    StackFrameMatcher.matches(elements[6], "java.lang.Thread", "run")) {
                Log.w("CrashHandler", "GMS idle executor worker interrupted: " + thread.getName(), throwable);
                return;
            }
        }

        // The CrashReport config pairs the class and message arrays by index, so entry i holds a
        // class-name fragment and a message fragment. A crash is flagged when an entry has both
        // fragments empty, when it has only a class fragment found in the throwable's class
        // string, or when the message fragment and class fragment are both found. For example, the
        // class entry OutOfMemoryError with an empty message matches, because the class string is
        // class java.lang.OutOfMemoryError.
        ConfigObject desktopConfig = RemoteConfig.getInstance().getConfigObject("", "CrashReport");
        boolean desktopEnabled = desktopConfig != null && desktopConfig.getBoolean("enabled", false);
        if (desktopEnabled) {
            ConfigArray host = desktopConfig.getArray("class");
            ConfigArray contains = desktopConfig.getArray("message");

            if (host != null) {
                if (host.array.length() > 0) {
                    for (int i = 0; i < host.array.length(); i++) {
                        String hostTemp = host.getString(i);
                        String containsTemp = contains == null ? null : contains.getString(i);

                        if (TextUtils.isEmpty(hostTemp) && TextUtils.isEmpty(containsTemp)) {
                            ConfigPrefs.prefs.putBoolean(this.context, "has_crash_happened", true);
                        } else if (!TextUtils.isEmpty(hostTemp) && TextUtils.isEmpty(containsTemp)) {
                            if (throwable.getClass().toString().contains(hostTemp)) {
                                ConfigPrefs.prefs.putBoolean(this.context, "has_crash_happened", true);
                            }
                        } else if (TextUtils.isEmpty(hostTemp) && TextUtils.isEmpty(containsTemp)) {
                            if (throwable.getMessage() != null && throwable.getMessage().contains(containsTemp)) {
                                ConfigPrefs.prefs.putBoolean(this.context, "has_crash_happened", true);
                            }
                        } else if (throwable.getMessage() != null && throwable.getMessage().contains(containsTemp)
                                && throwable.getClass().toString().contains(hostTemp)) {
                            ConfigPrefs.prefs.putBoolean(this.context, "has_crash_happened", true);
                        }
                    }
                }
            }
        }


        // The entry is a header line with a local-time timestamp, followed by the full stack
        // trace. Any exception while writing is caught and logged, so the previous handler is
        // still reached.
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            String errorInfo = "==== " + time + " ====\n" + sw + "";
            if (!TextUtils.isEmpty("Crash.log")) {
                File destFile = new File(getCrashLogPath(MainThreadPoster.application));
                FileUtils.deleteFile(destFile);
                FileUtils.writeText(destFile, errorInfo);
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        // Handing the exception on leaves the rest of crash handling to whatever handler was
        // installed before this one.
        defaultHandler.uncaughtException(thread, throwable);
    }

}
