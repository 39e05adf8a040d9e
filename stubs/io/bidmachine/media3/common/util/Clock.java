// Stand-in for the BidMachine SDK: Clock, only the members the app calls.
package io.bidmachine.media3.common.util;

public class Clock {
}
