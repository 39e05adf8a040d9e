/*
 * Returns a random UUID kept under key "dcid" in the DcAnalysisPrefs store, generating and saving
 * one when the stored value is null or empty.
 */
package app.log;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识提供方。
 * 生成并持久化设备识别ID，首次调用时创建，后续直接读取。
 */
public final class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        String str = DcAnalysisPrefs.store.getString(context, "dcid", null);
        if (TextUtils.isEmpty(str)) {
            // Re-read under the class lock so a thread that waited uses the ID just stored instead
            // of generating another.
            synchronized (DeviceIdProvider.class) {
                str = DcAnalysisPrefs.store.getString(context, "dcid", null);
                if (TextUtils.isEmpty(str)) {
                    str = UUID.randomUUID().toString();
                    DcAnalysisPrefs.store.putString(context, "dcid", str);
                }
            }
        }
        return str;
    }
}
