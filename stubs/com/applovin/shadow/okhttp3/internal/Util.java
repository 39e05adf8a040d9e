// Stand-in for the HTTP client AppLovin ships: its helpers.
package com.applovin.shadow.okhttp3.internal;

import androidx.annotation.NonNull;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;

public final class Util {
    private Util() {
    }

    /** The factory made from one listener gives that listener for every call. */
    @NonNull
    public static EventListener a(@NonNull EventListener listener, @NonNull Call call) {
        return listener;
    }
}
