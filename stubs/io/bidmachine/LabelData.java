// Stand-in for the BidMachine SDK: LabelData, only the members the app calls.
package io.bidmachine;

public class LabelData {
}
