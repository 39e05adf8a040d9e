// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.media3.ui.c_2;

public class a_2 {
    public static Object this;
}
