/*
 * An owner implements all five callbacks, and only onError passes data, as an int code.
 */
package playermodel;

/**
 * What a player view reports to its owner: prepared, buffering started and ended, completion and
 * errors.
 */
public interface PlayerListener {
    void onPrepared();

    void onBufferingStart();

    void onBufferingEnd();

    void onCompletion();

    void onError(int errorCode);
}
