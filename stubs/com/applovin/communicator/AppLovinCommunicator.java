// Stand-in for AppLovin: keeps the subscribers of each topic. The stand-in SDK shows no MAX ads,
// so no message is published to them.
package com.applovin.communicator;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppLovinCommunicator {
    private static final AppLovinCommunicator instance = new AppLovinCommunicator();

    private final Map<String, List<AppLovinCommunicatorSubscriber>> subscribers = new HashMap<>();

    private AppLovinCommunicator() {
    }

    @NonNull
    public static AppLovinCommunicator getInstance() {
        return instance;
    }

    @NonNull
    public static AppLovinCommunicator getInstance(@Nullable Context context) {
        return instance;
    }

    public synchronized void subscribe(@NonNull AppLovinCommunicatorSubscriber subscriber, @NonNull String topic) {
        List<AppLovinCommunicatorSubscriber> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }
}
