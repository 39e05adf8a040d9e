package app.events;

/**
 * Posted on the event bus when the device moves from one Wi-Fi network to another.
 */
public final class WifiChangedEvent {
}
