package app.billing2;

/**
 * Posted on the event bus when a stored licence changes.
 */
public final class LicenseStatusChangedEvent {
}
