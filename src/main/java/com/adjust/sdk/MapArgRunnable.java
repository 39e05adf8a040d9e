/*
 * Holds two arguments and a type code so one deferred call runs later on whichever thread executes
 * it. Type 0 passes an AdjustAdRevenue to ActivityHandler.q, type 1 passes a Map to B2.R, and any
 * other type hands a Message to a MessageHandler.
 */
package com.adjust.sdk;

import com.ironsource.B2;

import java.util.Map;

import messaging.Message;
import messaging.MessageHandler;

// Runs one of several deferred actions on two arguments, chosen by type.
public final class MapArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public MapArgRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityHandler.q((ActivityHandler) this.first, (AdjustAdRevenue) this.second);
                break;
            case 1:
                B2.R((B2) this.first, (Map) this.second);
                break;
            default:
                MessageHandler handler = (MessageHandler) this.first;
                Message message = (Message) this.second;
                handler.handle(message);
        }

    }
}
