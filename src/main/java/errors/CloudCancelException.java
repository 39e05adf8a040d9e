/*
 * Subclass of ClientException2, so callers can catch cancellation apart from other failures while
 * still reading the same code.
 */
package errors;

/**
 * A cloud transfer that stopped because it was cancelled or paused; the code tells which.
 */
public class CloudCancelException extends ClientException2 {

    public CloudCancelException(int errorCode) {
        super(errorCode);
    }

    public CloudCancelException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
