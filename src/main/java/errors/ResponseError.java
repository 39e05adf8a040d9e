package errors;

/**
 * A cloud drive failure with an error code telling what went wrong.
 */
public class ResponseError extends Exception {

    public final int errorCode;

    public ResponseError(int errorCode) {
        super("Error code: " + errorCode);
        this.errorCode = errorCode;
    }

    public ResponseError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ResponseError(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ResponseError(Throwable cause) {
        super(cause);
        this.errorCode = -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
