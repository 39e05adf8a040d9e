package app.events;

/**
 * An event about an action, handed to listeners.
 */
public interface ActionEvent {
    /** Builds action events. */
    final class Builder {
    }
}
