/*
 * Describes reserving an ad for a network ad unit, building the text only when get() is called.
 */
package ads4;

import logging.LazyMessage;

import io.bidmachine.NetworkAdUnit;

public final class ReserveAdMessage implements LazyMessage {
    public final BaseAd adObject;
    public final NetworkAdUnit networkAdUnit;

    public ReserveAdMessage(NetworkAdUnit networkAdUnit, BaseAd adObject) {
        this.networkAdUnit = networkAdUnit;
        this.adObject = adObject;
    }

    @Override // messages.LazyMessage
    public final Object get() {
        // The ad is rendered through its toString.
        return String.format("reserveGAMAd (networkAdUnitId - %s, %s)", this.networkAdUnit.getId(), this.adObject);
    }
}
