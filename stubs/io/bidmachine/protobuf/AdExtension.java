// Stand-in for the BidMachine SDK: AdExtension, only the members the app calls.
package io.bidmachine.protobuf;

public class AdExtension {
    /**
     * Returns nothing here, where a generated protobuf map getter returns the map.
     */
    public void getCustomParamsMap() {
    }
}
