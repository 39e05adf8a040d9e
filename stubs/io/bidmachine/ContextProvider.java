// Stand-in for the BidMachine SDK: ContextProvider, only the members the app calls.
package io.bidmachine;

public class ContextProvider {
}
