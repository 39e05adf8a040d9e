package tracking;

/**
 * Tracking of app events. Registered with a log tag at start.
 */
public final class TrackingComponent {
}
