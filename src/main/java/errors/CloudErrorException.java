/*
 * Separates failed transfers from cancelled ones by type; the code and message come from
 * ClientException2.
 */
package errors;

/**
 * A cloud transfer that failed, with the error code telling why.
 */
public class CloudErrorException extends ClientException2 {

    public CloudErrorException(int errorCode) {
        super(errorCode);
    }

    public CloudErrorException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
