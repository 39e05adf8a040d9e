// Stand-in for the BidMachine SDK: AdListener, only the members the app calls.
package io.bidmachine;

public interface AdListener<T> {
}
