// Stand-in for the BidMachine SDK: Executable, only the members the app calls.
package io.bidmachine;

public interface Executable<T> {
    void execute(T p0);
}
