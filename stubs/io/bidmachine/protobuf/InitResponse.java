// Stand-in for the BidMachine SDK: InitResponse, only the members the app calls.
package io.bidmachine.protobuf;

public class InitResponse {
    public Object getAdNetworksList() {
        return null;
    }

    public Object getExtras() {
        return null;
    }

    public Object toByteArray() {
        return null;
    }

    public static Object parseFrom(byte[] p0) {
        return null;
    }
}
