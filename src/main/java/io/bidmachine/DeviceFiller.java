/*
 * Fills two protobuf device builders from live Android state and the shared DeviceInfo for the
 * context. populateDevice writes SDK signals into the SDK Device message: identifiers, input
 * languages, battery, Bluetooth headset, system settings, storage, memory, CPU/GPU and SIM data.
 * populateContextDevice writes the AdCOM context device: type, OS, screen, advertising id,
 * connection, make/model, carrier and geo. Each optional signal is probed on its own, usually
 * inside its own try block, and a field is set only when a value was obtained, so a failed probe
 * leaves that field unset instead of aborting the fill. Consent checks gate the fields that
 * identify the device.
 */
package io.bidmachine;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Size;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.protobuf.BoolValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.adcom.ConnectionType;
import com.explorestack.protobuf.adcom.DeviceType;
import com.explorestack.protobuf.adcom.OS;

import device.BluetoothProfiles;
import device.DeviceUtils;
import device.LocationUtils;

import io.bidmachine.protobuf.sdk.Device;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import sdkapi.PrivacyProvider;

import util.BackgroundExecutor;

public final class DeviceFiller {

    /**
     * Most steps write separate fields, so their order is free, but updateHwInfo is called before
     * the RAM, CPU and GPU reads further down.
     */
    public final void populateDevice(@NonNull Context context,
                               @NonNull Device.Builder deviceBuilder,
                               @NonNull PrivacyProvider consent) {
        SdkCore sdk = SdkCore.get();

        // The vendor identifier is set only when non-empty, while the SDK's own bmIfv is set on
        // every call.
        final String advertiserId = sdk.vendorIdentifiers.ifv;
        Objects.requireNonNull(deviceBuilder);
        if (!TextUtils.isEmpty(advertiserId)) {
            deviceBuilder.setIfv(advertiserId);
        }
        deviceBuilder.setBmIfv(sdk.getBmIfv(context));
        Set<String> inputLanguage = new HashSet<>();
        InputMethodManager imm = null;
        // Collects the language of every enabled keyboard subtype, preferring the language tag and
        // falling back to the locale string. The Set drops duplicates, so two English layouts
        // count once. An exception anywhere here skips the remaining subtypes and the
        // default-locale language but keeps languages already added.
        try {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                for (InputMethodInfo imi : imm.getEnabledInputMethodList()) {
                    for (InputMethodSubtype imsi : imm.getEnabledInputMethodSubtypeList(imi, true)) {
                        if (imsi.getMode().equals("keyboard")) {
                            String lang = imsi.getLanguageTag();
                            if (TextUtils.isEmpty(lang)) {
                                lang = imsi.getLocale();
                            }
                            if (!TextUtils.isEmpty(lang)) {
                                // Cuts a locale string at its first underscore, so "en_US" becomes
                                // "en". The d > 0 check keeps a string starting with "_" whole,
                                // and a hyphenated tag such as "en-US" is not cut.
                                int d = lang.indexOf("_");
                                if (d > 0) {
                                    lang = lang.substring(0, d);
                                }
                                inputLanguage.add(lang);
                            }
                        }
                    }
                }
                String lang = Locale.getDefault().getLanguage();
                if (!TextUtils.isEmpty(lang)) {
                    inputLanguage.add(lang);
                }
            }
        } catch (Exception ignored) {
        }
        if (!inputLanguage.isEmpty()) {
            deviceBuilder.addAllInputlanguage(inputLanguage);
        }
        Boolean isCharging;
        try {
            // Reads the sticky ACTION_BATTERY_CHANGED broadcast. A missing plugged extra gives -1,
            // which reports not charging, while a null intent leaves the field unset.
            Intent intent = DeviceUtils.registerStickyReceiver(context, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                    plugged == BatteryManager.BATTERY_PLUGGED_USB ||
                    plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
            } else {
                isCharging = null;
            }
        } catch (Exception exception) {
            isCharging = null;
        }
        if (isCharging != null) {
            deviceBuilder.setCharging(isCharging);
        }
        Boolean isHeadset = null;
        // Headset state is reported only with BLUETOOTH permission. A missing adapter gives -1,
        // which differs from STATE_CONNECTED, so false is reported rather than nothing.
        if (BackgroundExecutor.hasPermission(context, Manifest.permission.BLUETOOTH)) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                int connectionState = adapter != null ? adapter.getProfileConnectionState(BluetoothProfile.HEADSET) : -1;
                isHeadset = connectionState == BluetoothProfile.STATE_CONNECTED;
            } catch (Exception exception) {
                isHeadset = null;
            }
        }
        if (isHeadset != null) {
            deviceBuilder.setHeadset(isHeadset);
        }
        Double batteryLevel;
        try {
            Intent intent = DeviceUtils.registerStickyReceiver(context, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level is scaled to a fraction rounded to two decimals: level 57 of scale 100
                // gives 0.57, and level 1 of scale 3 gives round(33.33)/100 = 0.33. A negative
                // level or a non-positive scale yields null, and the field is skipped.
                batteryLevel = level < 0 || scale <= 0 ? null : (Math.round((double) level / scale * 100.) / 100.);
            } else {
                batteryLevel = null;
            }
        } catch (Exception exception) {
            batteryLevel = null;
        }
        if (batteryLevel != null) {
            deviceBuilder.setBatterylevel(batteryLevel.floatValue());
        }
        Boolean batterySaverEnabled;
        PowerManager pwMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        batterySaverEnabled = pwMgr != null ? pwMgr.isPowerSaveMode() : null;
        if (batterySaverEnabled != null) {
            deviceBuilder.setBatterysaver(batterySaverEnabled);
        }
        // Only UI_MODE_NIGHT_YES in the configuration's night bits reports dark mode; "no" and
        // "undefined" both report false.
        deviceBuilder.setDarkmode((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        Boolean isAirplaneModeOn;
        try {
            // Settings.Global.getInt without a default throws SettingNotFoundException when the
            // setting is absent, and the catch leaves the field unset.
            isAirplaneModeOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON) != 0;
        } catch (Exception exception) {
            isAirplaneModeOn = null;
        }
        if (isAirplaneModeOn != null) {
            deviceBuilder.setAirplane(isAirplaneModeOn);
        }
        Boolean doNotDisturbModeOn;
        try {
            // zen_mode is read by its raw key, and any non-zero mode counts as do-not-disturb.
            doNotDisturbModeOn = Settings.Global.getInt(context.getContentResolver(), "zen_mode") != 0;
        } catch (Exception exception) {
            doNotDisturbModeOn = null;
        }
        if (doNotDisturbModeOn != null) {
            deviceBuilder.setDnd(doNotDisturbModeOn);
        }
        // Device name and connection are filled only when tracking is allowed, which here means
        // COPPA does not apply. The name is tried from the global device_name setting, then from
        // the secure bluetooth_name, then from the adapter name if BLUETOOTH_CONNECT is held.
        if (consent.isTrackingAllowed()) {
            String deviceName;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                deviceName = Settings.Global.getString(contentResolver, "device_name");
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = Settings.Secure.getString(contentResolver, "bluetooth_name");
                    if (TextUtils.isEmpty(deviceName)) {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        boolean hasConnectPermission = BackgroundExecutor.hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
                        deviceName = hasConnectPermission && adapter != null ? adapter.getName() : null;
                    }
                }
            } catch (Exception exception) {
                deviceName = null;
            }
            if (!TextUtils.isEmpty(deviceName)) {
                deviceBuilder.setDevicename(deviceName);
            }
            deviceBuilder.setConnection(ConnectionTypeFactory.create(context, DeviceUtils.getConnectionType(context)));
        }
        Integer brightness;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Exception exception) {
            brightness = null;
        }
        // Brightness is read as a 0–255 system value and scaled to two decimals: 128 gives
        // round(50.196)/100 = 0.5, and 255 gives 1.0.
        Double brightnessValue =
                brightness == null ? null : (Math.round((double) brightness / 255 * 100.) / 100.);
        if (brightnessValue != null) {
            deviceBuilder.setScreenbright(brightnessValue.floatValue());
        }
        // elapsedRealtime is milliseconds since boot, not a wall-clock time of the boot.
        deviceBuilder.setLastbootup(SystemClock.elapsedRealtime());
        Set<String> names = null;
        int headset = BluetoothProfile.HEADSET;
        boolean hasBluetoothPermission = BackgroundExecutor.hasPermission(context, Manifest.permission.BLUETOOTH);
        try {
            // names is non-null only when permission and an adapter exist. In that case the loop
            // gathers every non-empty name of devices connected through the HEADSET entry of
            // BluetoothProfiles.connectedProfiles.
            names = hasBluetoothPermission && BluetoothAdapter.getDefaultAdapter() != null ? new HashSet<>() : null;
            if (names != null) {
                for (Map.Entry<Integer, BluetoothProfile> entry : BluetoothProfiles.connectedProfiles.entrySet()) {
                    if (entry.getKey().equals(headset)) {
                        BluetoothProfile bluetoothProfile = entry.getValue();
                        if (bluetoothProfile != null) {
                            List<BluetoothDevice> devices = bluetoothProfile.getConnectedDevices();
                            for (BluetoothDevice device : devices) {
                                String name = device.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    names.add(name);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // With several headsets, the name reported is whichever the HashSet iterator yields first,
        // which has no defined order.
        String headsetName = names == null || names.isEmpty() ? null : names.iterator().next();
        if (headsetName != null) {
            deviceBuilder.setHeadsetname(headsetName);
        }
        deviceBuilder.setApilevel(Build.VERSION.SDK_INT);
        deviceBuilder.setTime(System.currentTimeMillis());
        String tz = TimeZone.getDefault().getID();
        if (!TextUtils.isEmpty(tz)) {
            deviceBuilder.setTimezone(tz);
        }
        DeviceInfo deviceInfo = DeviceInfo.obtain(context);
        Long freeDiskSpaceInMb = deviceInfo.getAvailableDiskSpaceInMB();
        // Disk sizes arrive as Long megabytes and are narrowed to int for the message.
        if (freeDiskSpaceInMb != null) {
            deviceBuilder.setDiskspace(freeDiskSpaceInMb.intValue());
        }
        Long totalDiskSpaceInMb = deviceInfo.getTotalDiskSpaceInMB();
        if (totalDiskSpaceInMb != null) {
            deviceBuilder.setTotaldisk(totalDiskSpaceInMb.intValue());
        }
        deviceBuilder.setJailbreak(deviceInfo.isDeviceRooted());
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Boolean isDeviceMuted = null;
        if (audioManager != null) {
            int ringerMode = audioManager.getRingerMode();
            // Both silent and vibrate ringer modes count as muted.
            isDeviceMuted = ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
        }
        if (isDeviceMuted != null) {
            deviceBuilder.setRingmute(isDeviceMuted);
        }
        Float volumeLevel = DeviceInfo.AudioInfo.getVolumeLevel(context);
        if (volumeLevel != null) {
            com.explorestack.protobuf.adcom.Context.Device.AudioContext audioContext =
                    com.explorestack.protobuf.adcom.Context.Device.AudioContext.newBuilder()
                            .setVolumelevel(volumeLevel)
                            .build();
            deviceBuilder.setAudioContext(audioContext);
        }
        deviceInfo.updateHwInfo(context);
        Long totalRAM = deviceInfo.getRam().total;
        if (totalRAM != null) {
            deviceBuilder.setTotalmem(totalRAM);
        }
        Long freeRAM = deviceInfo.getRam().free;
        if (freeRAM != null) {
            deviceBuilder.setFreemem(freeRAM);
        }
        String cpuName = deviceInfo.getCpu().name;
        if (!TextUtils.isEmpty(cpuName)) {
            deviceBuilder.setCpuname(cpuName);
        }
        String cpuVendor = deviceInfo.getCpu().vendor;
        if (!TextUtils.isEmpty(cpuVendor)) {
            deviceBuilder.setCpuvendor(cpuVendor);
        }
        String gpuName = deviceInfo.getGpu().name;
        if (!TextUtils.isEmpty(gpuName)) {
            deviceBuilder.setGpuname(gpuName);
        }
        String gpuVendor = deviceInfo.getGpu().vendor;
        if (!TextUtils.isEmpty(gpuVendor)) {
            deviceBuilder.setGpuvendor(gpuVendor);
        }

        // SIM carrier, SIM country and roaming are wrapped in StringValue/BoolValue, so an unset
        // field stays distinguishable from an empty or false one.
        String simCarrier = deviceInfo.simCarrier;

        if (!TextUtils.isEmpty(simCarrier)) {
            deviceBuilder.setSimCarrier(StringValue.of(simCarrier));
        }

        String simCountry = deviceInfo.simCountry;
        if (!TextUtils.isEmpty(simCountry)) {
            deviceBuilder.setSimCountry(StringValue.of(simCountry));
        }

        Boolean isNetworkInRoaming = deviceInfo.isNetworkInRoaming;
        if (isNetworkInRoaming != null) {
            deviceBuilder.setNetworkRoaming(BoolValue.of(isNetworkInRoaming));
        }
    }
    /**
     * connectionType is used as given when non-null. When it is null, it is looked up only under
     * tracking consent. The two targeting params each supply a device location for the geo
     * builder.
     */
    public final void populateContextDevice(@NonNull Context context,
                                       @NonNull com.explorestack.protobuf.adcom.Context.Device.Builder deviceBuilder,
                                       @NonNull TargetingParams currentPlatformSpecificTargetParam,
                                       @NonNull TargetingParams platformAdapterOverrideTargetParam,
                                       @NonNull PrivacyConsent consent,
                                       @Nullable ConnectionType connectionType) {
        DeviceInfo deviceInfo = DeviceInfo.obtain(context);
        // Only tablet or phone is ever reported as the device type.
        deviceBuilder.setType(deviceInfo.isTablet ? DeviceType.DEVICE_TYPE_TABLET : DeviceType.DEVICE_TYPE_PHONE_DEVICE);
        deviceBuilder.setOs(OS.OS_ANDROID);
        deviceBuilder.setOsv(Build.VERSION.RELEASE);
        deviceBuilder.setPxratio(deviceInfo.screenDensity);
        deviceBuilder.setPpi(deviceInfo.screenDpi);
        final Size screenSize = BackgroundExecutor.getScreenSize(context);
        deviceBuilder.setW(screenSize.getWidth());
        deviceBuilder.setH(screenSize.getHeight());
        // getIfa receives true when the ad id is not allowed, which happens under COPPA or with
        // unknown GDPR consent. Limit-ad-tracking is false when no advertising data has been
        // loaded.
        deviceBuilder.setIfa(AdvertisingDataManager.getIfa(context, !consent.isAdIdAllowed()));
        AdvertisingDataManager.AdvertisingData advertisingData = AdvertisingDataManager.advertisingData;
        deviceBuilder.setLmt(advertisingData != null && advertisingData.isLimitAdTrackingEnabled());
        if (consent.isTrackingAllowed()) {
            if (connectionType == null) {
                connectionType = DeviceUtils.getConnectionType(context);
            }
            deviceBuilder.setContype(connectionType);
            deviceBuilder.setMake(Build.MANUFACTURER);
            String userAgent = UserAgentManager.getUserAgent(context);
            if (!TextUtils.isEmpty(userAgent)) {
                deviceBuilder.setUa(userAgent);
            }
            String model = deviceInfo.model;
            if (model != null) {
                deviceBuilder.setModel(model);
            }
            String hwv = deviceInfo.getHWV();
            if (hwv != null) {
                deviceBuilder.setHwv(hwv);
            }
            String language = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(language)) {
                deviceBuilder.setLang(language);
            }
            String mcc = deviceInfo.phoneMCCMNC;
            if (!TextUtils.isEmpty(mcc)) {
                deviceBuilder.setMccmnc(mcc);
            }
            String carrier = deviceInfo.phoneCarrier;
            if (!TextUtils.isEmpty(carrier)) {
                deviceBuilder.setCarrier(carrier);
            }
            deviceBuilder.setConnection(ConnectionTypeFactory.create(context, connectionType));
        }
        // Geo needs both no COPPA and known consent, the same rule that allows the ad id.
        if (consent.isGeoAllowed()) {
            deviceBuilder.setGeo(
                    LocationUtils.buildGeo(
                            context,
                            currentPlatformSpecificTargetParam.getDeviceLocation(),
                            platformAdapterOverrideTargetParam.getDeviceLocation()));
        }
    }

}
