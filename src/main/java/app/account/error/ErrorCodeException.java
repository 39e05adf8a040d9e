/*
 * An exception carrying an integer error code; the wrapping constructor always sets the code to
 * -1, so -1 marks a wrapped cause.
 */
package app.account.error;

public final class ErrorCodeException extends Exception {
    private static final long serialVersionUID = 475022994858770424L;
    public final int errorCode;

    public ErrorCodeException(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    public ErrorCodeException(Exception exc) {
        super(exc);
        this.errorCode = -1;
    }
}
