/*
 * An IOException rather than a ClientException2, so IOException handlers catch it.
 */
package errors;

import java.io.IOException;

/**
 * The network was lost during a transfer.
 */
public class NetworkUnavailableException extends IOException {

    public NetworkUnavailableException() {
        super();
    }
}
