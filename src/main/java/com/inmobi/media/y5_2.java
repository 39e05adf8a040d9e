// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * Adds nothing to w5_2, so it has exactly w5_2's empty set of members.
 */
public class y5_2 extends w5_2 {
}
