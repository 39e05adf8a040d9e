/*
 * Collects device identifiers, build properties and locale settings into one flat JSON object for
 * the tracker application. buildDeviceInfo first reads each value and turns a missing one into an
 * empty string. It then writes every key through orNone, so an empty value appears as "none". If
 * an exception escapes while building, filling stops and the keys already put are returned.
 */
package app.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log.DeviceIdProvider;
import app.log.Logger2;
import app.log.TrackerApplication;
import app.util.AppUtils;
import app.util.LocaleUtils;
import app.util.StringUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public final class DeviceInfo {
    public static final Logger2 LOG = new Logger2("ThinkDeviceInfo");
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * TextUtils.isEmpty treats null and "" alike, so both map to the literal "none". Any other
     * string is returned unchanged, which means every key written below holds a non-empty value.
     */
    public static String orNone(String value) {
        if (TextUtils.isEmpty(value)) {
            return "none";
        }
        return value;
    }

    public static JSONObject buildDeviceInfo(final TrackerApplication application) {
        JSONObject deviceInfo = new JSONObject();
        try {
            // Reads the Secure setting "android_id". A null result becomes "" here and "none" once
            // written.
            String androidId = StringUtils.defaultIfEmpty(Settings.Secure.getString(application.getContentResolver(), "android_id"), "");
            Logger2 appUtilsLog = AppUtils.logger;
            String uuid = StringUtils.defaultIfEmpty(Settings.Secure.getString(application.getContentResolver(), "android_id"), "");
            TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            String imei;
            // getDeviceId can throw, for example a SecurityException when the phone-state
            // permission is missing. The failure is logged and imei falls back to an empty string,
            // so the remaining fields are still built.
            try {
                imei = telephonyManager.getDeviceId();
            } catch (Exception e) {
                LOG.error("create api device info imei failed", null);
                imei = "";
            }
            String dcid = DeviceIdProvider.getDeviceId(application);
            String model = Build.MODEL;
            String deviceName = StringUtils.defaultIfEmpty(model, "");
            String deviceModel = StringUtils.defaultIfEmpty(model, "");
            String osVersion = StringUtils.defaultIfEmpty(Build.VERSION.RELEASE, "");
            String manufacturer = StringUtils.defaultIfEmpty(Build.MANUFACTURER, "");
            // Joins language and country with an underscore, e.g. "en" and "US" give "en_US". With
            // an empty country the result ends in "_", which is still non-empty and so is never
            // turned into "none".
            String language = LocaleUtils.getLocale().getLanguage() + "_" + LocaleUtils.getLocale().getCountry();
            String region = StringUtils.defaultIfEmpty(Locale.getDefault().getCountry(), "");
            String timeZone = StringUtils.defaultIfEmpty(TimeZone.getDefault().getID(), "");
            deviceInfo.put("device_id", orNone(androidId));
            deviceInfo.put("uuid", orNone(uuid));
            // orNone receives an empty string here, so the oaid key is always written as "none".
            deviceInfo.put("oaid", orNone(""));
            deviceInfo.put("imei", orNone(imei));
            deviceInfo.put("dcid", orNone(dcid));
            deviceInfo.put("device_name", orNone(deviceName));
            deviceInfo.put("device_model", orNone(deviceModel));
            deviceInfo.put("os_version", orNone(osVersion));
            deviceInfo.put("channel", orNone("global"));
            deviceInfo.put("manufacture", orNone(manufacturer));
            deviceInfo.put("language", orNone(language));
            deviceInfo.put("region", orNone(region));
            deviceInfo.put("time_zone", orNone(timeZone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }
}
