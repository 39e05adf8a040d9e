// Stand-in for the HTTP client AppLovin ships: told of a call's events; makes one per call.
package com.applovin.shadow.okhttp3;

import androidx.annotation.NonNull;

public abstract class EventListener {
    public interface Factory {
        @NonNull
        EventListener create(@NonNull Call call);
    }
}
