// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.a1_2;

/** The SDK's init callback; this$0 is the started SDK it reports to. */
public class b_2 extends io.bidmachine.r1_2.c_2 {
    /**
     * Null until a caller assigns it; this class never reads it.
     */
    public c_2 this$0;
}
