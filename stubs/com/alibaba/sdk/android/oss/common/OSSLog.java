// Stand-in for Alibaba OSS: the client's process-wide log switch.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {
    private static final String TAG = "OSSLocal";
    private static volatile boolean enabled = false;

    private OSSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static boolean isEnableLog() {
        return enabled;
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message, Throwable e) {
        if (enabled) {
            Log.e(TAG, message, e);
        }
    }
}
