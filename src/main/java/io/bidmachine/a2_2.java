// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import push.PushManager;

public class a2_2 {
    public a2_2(PushManager p0, int p1) {
    }
}
