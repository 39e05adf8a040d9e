// Stand-in for the BidMachine SDK: NetworkRegistryCallback, only the members the app calls.
package io.bidmachine;

public class NetworkRegistryCallback {
}
