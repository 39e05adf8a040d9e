package fileops;

/**
 * File operations. Registered with a log tag at start.
 */
public final class FileOperator {
}
