package com.moloco.sdk.internal.publisher.nativead;

import app.events.c0_2;

import com.moloco.sdk.internal.publisher.TextHolder;

public final class OpenCallbackLambda implements x30.a_2 {
    public final int index;
    public final Object captured;

    public OpenCallbackLambda(Object captured, int index) {
        this.index = index;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Index 0 expects NativeAdDetails; any other index expects a String, or the cast throws.
        switch (this.index) {
            case 0:
                {
                    String text = ((NativeAdDetails) this.captured).data.text;
                    // Missing text gives null, not an empty TextHolder.
                    return text != null ? new TextHolder(text) : null;
                }
            default:
                return c0_2.d("Callback - onOpen: ", (String) this.captured);
        }
    }
}
