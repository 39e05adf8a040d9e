// Stand-in for the BidMachine SDK: UnifiedAdRequestParamsImpl, only the members the app calls.
package io.bidmachine;

public class UnifiedAdRequestParamsImpl<T> {
}
