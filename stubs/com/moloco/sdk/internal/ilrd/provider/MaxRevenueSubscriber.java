// Stand-in for the Moloco SDK: MaxRevenueSubscriber, hands each "max_revenue_events" message to the
// provider's event flow.
package com.moloco.sdk.internal.ilrd.provider;

import androidx.annotation.NonNull;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.moloco.sdk.internal.ilrd.WidgetController;

public final class MaxRevenueSubscriber implements AppLovinCommunicatorSubscriber {
    public final MaxRevenueProvider provider;

    public MaxRevenueSubscriber(MaxRevenueProvider provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public String getCommunicatorId() {
        return "moloco_sdk";
    }

    @Override
    public void onMessageReceived(@NonNull AppLovinCommunicatorMessage message) {
        this.provider.eventFlow.tryEmit(new WidgetController.Event.MaxEvent(message.getMessageData()));
    }
}
