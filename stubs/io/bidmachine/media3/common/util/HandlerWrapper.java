// Stand-in for the BidMachine SDK: HandlerWrapper, only the members the app calls.
package io.bidmachine.media3.common.util;

import com.applovin.impl.mediation.ads.o_2;

public class HandlerWrapper {
    public void post(o_2 p0) {
    }
}
