// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.media3.ui;

public class d_2 {
    /**
     * Always returns null, so callers must handle null.
     */
    public static Object invalidate() {
        return null;
    }
}
