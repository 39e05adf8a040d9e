package com.moloco.sdk.internal.publisher.nativead.model;

import app.events.c0_2;

import j30.h0_2;

public final class DeferredInvoker implements x30.a_2 {
    public final int selector;
    public final Object payload;
    public DeferredInvoker(Object payload, int selector) {
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                // Merges the data, image, title and video maps into one
                PreparedNativeAssets assets = (PreparedNativeAssets) payload;
                return h0_2.i(h0_2.i(h0_2.i(assets.data, assets.images), assets.titles), assets.videos);
            }
            default:
                return c0_2.d("Callback - onOpenPrivacySheet: ", (String) payload);
        }
    }
}
