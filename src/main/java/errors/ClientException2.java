/*
 * Base checked exception for cloud drive failures, carrying an int code that every constructor
 * sets; the cancel, error, response and interruption subclasses reuse these constructors.
 */
package errors;

/**
 * A cloud drive failure with an error code telling what went wrong.
 */
public class ClientException2 extends Exception {

    public final int errorCode;

    public ClientException2(int errorCode) {
        // The message is built from the code, e.g. code 5 reads "Error code: 5".
        super("Error code: " + errorCode);
        this.errorCode = errorCode;
    }

    public ClientException2(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ClientException2(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ClientException2(int errorCode, Throwable cause, String message) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ClientException2(Throwable cause) {
        super(cause);
        // Without a code, the cause-only form stores -1.
        this.errorCode = -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
