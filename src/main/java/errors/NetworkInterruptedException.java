package errors;

/**
 * A transfer stopped because the network went away.
 */
public class NetworkInterruptedException extends TransferInterruptedException {
}
