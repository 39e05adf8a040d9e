/*
 * Reads and writes a cached hardware-info string in the SDK preferences, under a key built from
 * the SDK version and the device string.
 */
package io.bidmachine;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.f_2;

import support.MediaSessionBase;

public final class HardwareInfoStore {

    /**
     * Manufacturer and model are joined with no separator; for example "Foo" and "Bar1" give
     * "FooBar1".
     */
    @NonNull
    public static final String deviceInfo = Build.MANUFACTURER + Build.MODEL;

    @Nullable
    public static String readHwInfo(@NonNull Context context, @NonNull String sdkVersion) {
        // The read and write paths must build this key the same way, or a read would miss what was
        // written.
        String storeKey = f_2.d(sdkVersion)
                .append(deviceInfo)
                .toString();
        return MediaSessionBase.getString(PreferencesProvider.getPreferences(context), "hw_info_" + storeKey);
    }

    public static void writeHwInfo(@NonNull Context context, @NonNull String sdkVersion, @Nullable String hwInfo) {
        String storeKey = f_2.d(sdkVersion)
                .append(deviceInfo)
                .toString();
        MediaSessionBase.putString(PreferencesProvider.getPreferences(context), "hw_info_" + storeKey, hwInfo);
    }

}
