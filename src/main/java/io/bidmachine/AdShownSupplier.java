/*
 * Lazily builds the onAdShown log text: kind 0 describes an AdResponse, and any other kind shows
 * an AdPriceSink's status label.
 */
package io.bidmachine;

import logging.LazyMessage;

import android.support.v4.media.a_2;

import app.gam.waterfall.AdPriceSink;
import waterfall.AdStatus;

public final class AdShownSupplier implements LazyMessage {

    public final int kind;
    public final ExpirationHandler.Listener listener;

    public AdShownSupplier(ExpirationHandler.Listener listener, int i) {
        this.kind = i;
        this.listener = listener;
    }

    @Override
    public final Object get() {
        // The listener must be the type that kind names; a mismatch throws ClassCastException only
        // when get() runs.
        switch (this.kind) {
            case 0:
                return AdResponseAdProcessCallback.describeShown((AdResponse) this.listener);
            default:
                ExpirationHandler.Listener listener2 = this.listener;
                return a_2.f("onAdShown (", AdStatus.toLabel(((AdPriceSink) listener2).status), ")");
        }
    }
}
