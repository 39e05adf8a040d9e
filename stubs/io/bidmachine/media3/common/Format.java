// Stand-in for the BidMachine SDK: Format, only the members the app calls.
package io.bidmachine.media3.common;

public class Format {
}
