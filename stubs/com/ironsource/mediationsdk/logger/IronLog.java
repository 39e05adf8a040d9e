// Stand-in for ironSource: its log channels; each writes to the Android log under its tag.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

import androidx.annotation.NonNull;

public enum IronLog {
    API,
    CALLBACK,
    ADAPTER_API,
    ADAPTER_CALLBACK,
    NETWORK,
    INTERNAL,
    NATIVE,
    EVENT;

    public void verbose(@NonNull String message) {
        Log.v("ironSource", name() + ": " + message);
    }
}
