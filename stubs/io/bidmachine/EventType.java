// Stand-in for the BidMachine SDK: EventType, the states an ad response is in.
package io.bidmachine;

public enum EventType {
    Idle,
    Busy
}
