/*
 * A callback with no payload: the listener is not told which download changed.
 */
package events;

/**
 * Told when the set of saved video downloads changed.
 */
public interface ChangeListener {
    void onChanged();
}
