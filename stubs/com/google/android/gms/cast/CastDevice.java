// Stand-in for Google Cast: a cast receiver; the stand-in has one, on this machine.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

public final class CastDevice {
    @NonNull private final String deviceId;
    @NonNull private final String friendlyName;

    /**
     * This constructor is public here, while Google Cast makes CastDevice objects itself and
     * offers no public constructor.
     */
    public CastDevice(@NonNull String deviceId, @NonNull String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    @NonNull
    public String getDeviceId() {
        return deviceId;
    }

    @NonNull
    public String getFriendlyName() {
        return friendlyName;
    }

    @NonNull
    @Override
    public String toString() {
        return "\"" + friendlyName + "\" (" + deviceId + ")";
    }
}
