// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.media3.ui;

public class b_2 {
    /**
     * Has an empty body, so calling it changes nothing.
     */
    public static void f(boolean p0) {
    }
}
