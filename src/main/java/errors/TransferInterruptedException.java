package errors;

import java.io.IOException;

/**
 * A transfer stopped on the way, by a pause or cancel or a lost network.
 */
public class TransferInterruptedException extends IOException {

    public TransferInterruptedException() {
        super("Transfer interrupted");
    }
}
