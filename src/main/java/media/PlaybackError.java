/*
 * A checked exception that keeps a message, a cause and an int errorCode, all fixed at
 * construction.
 */
package media;

/**
 * An error that stopped playback; errorCode tells which.
 */
public class PlaybackError extends Exception {
    public final int errorCode;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
