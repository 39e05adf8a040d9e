// Stand-in for the BidMachine SDK: Device, only the members the app calls.
package io.bidmachine.protobuf.sdk;

public class Device {
    public static class Builder {
    }
}
