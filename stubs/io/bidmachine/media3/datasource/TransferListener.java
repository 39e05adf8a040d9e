// Stand-in for the BidMachine SDK: TransferListener, only the members the app calls.
package io.bidmachine.media3.datasource;

public class TransferListener {
}
