// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.r1_2;

/** Init data read back from the cache: the response and the session id it was stored with. */
public class a_2 {
    /**
     * Both fields stay null until set; only the caller keeps them paired.
     */
    public io.bidmachine.protobuf.InitResponse a;
    public String b;
}
