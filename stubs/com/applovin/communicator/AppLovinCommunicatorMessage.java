// Stand-in for AppLovin: a message published under a topic, with its data.
package com.applovin.communicator;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class AppLovinCommunicatorMessage {
    /** Read by callers only to learn that the class is on the class path. */
    public static int b;

    @NonNull private final Bundle messageData;
    @NonNull private final String topic;

    public AppLovinCommunicatorMessage(@NonNull Bundle messageData, @NonNull String topic) {
        this.messageData = messageData;
        this.topic = topic;
    }

    @NonNull
    public Bundle getMessageData() {
        return messageData;
    }

    @NonNull
    public String getTopic() {
        return topic;
    }
}
