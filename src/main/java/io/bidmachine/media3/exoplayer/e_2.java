// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.media3.exoplayer;

/**
 * Declares no fields or methods of its own.
 */
public class e_2 {
}
