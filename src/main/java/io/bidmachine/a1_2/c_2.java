// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.a1_2;

public class c_2 {
    /** The context the SDK was started with. */
    public android.content.Context a;
}
