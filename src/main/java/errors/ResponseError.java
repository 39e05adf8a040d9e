/*
 * ClientException2 with the same constructor forms, so a service failure can be caught by its own
 * type; the cause-only form gets code -1.
 */
package errors;

/**
 * A failure reported by the cloud storage service, with its error code.
 */
public class ResponseError extends ClientException2 {

    public ResponseError(int errorCode) {
        super(errorCode);
    }

    public ResponseError(String message, int errorCode) {
        super(message, errorCode);
    }

    public ResponseError(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public ResponseError(Throwable cause) {
        super(cause);
    }
}
