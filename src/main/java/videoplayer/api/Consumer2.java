/*
 * Takes a single value; used to deliver a result asynchronously.
 */
package videoplayer.api;

public interface Consumer2<T> {
    void accept(T value);
}
