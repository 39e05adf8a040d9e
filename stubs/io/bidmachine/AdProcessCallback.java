// Stand-in for the BidMachine SDK: AdProcessCallback, only the members the app calls.
package io.bidmachine;

public class AdProcessCallback {
}
