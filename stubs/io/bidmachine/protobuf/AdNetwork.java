// Stand-in for the BidMachine SDK: AdNetwork, only the members the app calls.
package io.bidmachine.protobuf;

public class AdNetwork {
}
