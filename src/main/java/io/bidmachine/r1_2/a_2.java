// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.r1_2;

public class a_2 {
}
