package errors;

import java.io.IOException;

/**
 * A transfer was stopped before it finished.
 */
public class TransferInterruptedException extends IOException {

    public TransferInterruptedException() {
        super();
    }
}
