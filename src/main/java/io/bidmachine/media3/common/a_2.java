// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.media3.common;

/**
 * Declares no fields or methods of its own.
 */
public class a_2 {
}
