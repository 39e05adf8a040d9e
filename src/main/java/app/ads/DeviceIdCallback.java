/*
 * Stores the resolved advertising id in the app's preferences under "pro_device_id".
 */
package app.ads;

import android.text.TextUtils;

import adid.AdIdHelper;

import app.license.PreferenceHelper;
import app.log.MainThreadPoster;

/**
 * Keeps the device's advertising id as "pro_device_id" for the licence checks.
 */
public final class DeviceIdCallback implements AdIdHelper.Callback {
    @Override
    public void onIdsResolved(AdIdHelper.AdIds ids) {
        // A null or empty id is not written, so any id stored earlier is kept.
        if (!TextUtils.isEmpty(ids.adId)) {
            PreferenceHelper.store.putString(MainThreadPoster.appContext, "pro_device_id", ids.adId);
        }
    }
}
