// Stand-in for the BidMachine SDK: NetworkAdapter, only the members the app calls.
package io.bidmachine;

public class NetworkAdapter {
    public Object createBanner() {
        return null;
    }

    public void getAdapterVersion() {
    }

    public Object getKey() {
        return null;
    }

    public Object obtainNetworkSdkVersion() {
        return null;
    }
}
