// Stand-in for the BidMachine SDK: HeaderBiddingAd, only the members the app calls.
package io.bidmachine.protobuf.headerbidding;

public class HeaderBiddingAd {
    public Object getClientParamsMap() {
        // Gives null here, where a generated protobuf map getter never gives null.
        return null;
    }
}
