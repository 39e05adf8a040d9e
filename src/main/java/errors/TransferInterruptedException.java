/*
 * Always carries code 0, so its message reads "Error code: 0".
 */
package errors;

/**
 * A transfer was stopped before it finished.
 */
public class TransferInterruptedException extends ClientException2 {

    public TransferInterruptedException() {
        super(0);
    }
}
