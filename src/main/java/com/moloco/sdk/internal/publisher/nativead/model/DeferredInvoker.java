/*
 * Returns a result chosen by selector: for 0 it treats payload as PreparedNativeAssets and merges
 * its four asset maps into one map, and for any other value it treats payload as a String and puts
 * a fixed callback label in front of it.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import app.adapters.StringConcat;

import kotlin.collections.MapsKt;

public final class DeferredInvoker implements kotlin.jvm.functions.Function0 {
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
                // Each MapsKt.plus builds a new map in which later keys win, so a video entry
                // replaces a title, image or data entry that has the same key.
                return MapsKt.plus(MapsKt.plus(MapsKt.plus(assets.data, assets.images), assets.titles), assets.videos);
            }
            default:
                return StringConcat.concat("Callback - onOpenPrivacySheet: ", (String) payload);
        }
    }
}
