/*
 * One Function0 serves two callbacks, chosen by index. Index 0 turns a NativeAdDetails text into a
 * TextHolder, or null when the text is absent, and any other index builds an onOpen log message
 * from a captured string.
 */
package com.moloco.sdk.internal.publisher.nativead;

import app.adapters.StringConcat;

import com.moloco.sdk.internal.publisher.TextHolder;

public final class OpenCallbackLambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Object captured;

    public OpenCallbackLambda(Object captured, int index) {
        this.index = index;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                {
                    String text = ((NativeAdDetails) this.captured).data.text;
                    return text != null ? new TextHolder(text) : null;
                }
            default:
                return StringConcat.concat("Callback - onOpen: ", (String) this.captured);
        }
    }
}
