// Stand-in for the BidMachine SDK: User, only the members the app calls.
package io.bidmachine.protobuf.sdk;

public class User {
    public static class Builder {
    }
}
