/*
 * One Function0 serves two callbacks, chosen by index. Index 0 reads the value inside a
 * NativeAdModel's payload, and any other index builds an onExpand log message from a captured
 * string.
 */
package com.moloco.sdk.internal.publisher.nativead;

import app.adapters.StringConcat;

import com.moloco.sdk.internal.ortb.model.NativeAdModel;

public final class AdCallbackLambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Object captured;

    public AdCallbackLambda(Object captured, int index) {
        this.index = index;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((NativeAdModel) this.captured).payload.value;
            default:
                return StringConcat.concat("Callback - onExpand: ", (String) this.captured);
        }
    }
}
