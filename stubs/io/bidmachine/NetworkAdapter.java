// Stand-in for the BidMachine SDK: NetworkAdapter, only the members the app calls.
package io.bidmachine;

public class NetworkAdapter {
    public Object createBanner() {
        return null;
    }

    /** The versions an adapter reports; the stand-in's own adapters leave them empty. */
    public String adapterVersion = "";
    public String networkSdkVersion = "";

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public Object getKey() {
        return null;
    }

    public String obtainNetworkSdkVersion() {
        return networkSdkVersion;
    }
}
