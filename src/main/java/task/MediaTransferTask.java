package task;

/**
 * Media transfer. Registered with a log tag at start.
 */
public final class MediaTransferTask {
}
