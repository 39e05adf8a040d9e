/*
 * Receives a result of type T together with a flag saying whether it succeeded.
 */
package app.videoplayer;

public interface Callback<T> {
    void onResult(T value, boolean isSuccessfully);
}
