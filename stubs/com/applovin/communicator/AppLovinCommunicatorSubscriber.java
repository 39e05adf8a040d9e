// Stand-in for AppLovin: receives the messages of the topics it subscribed to.
package com.applovin.communicator;

import androidx.annotation.NonNull;

public interface AppLovinCommunicatorSubscriber {
    @NonNull
    String getCommunicatorId();

    void onMessageReceived(@NonNull AppLovinCommunicatorMessage message);
}
