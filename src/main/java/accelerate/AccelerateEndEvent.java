package accelerate;

/**
 * Posted on the event bus when a download acceleration ends.
 */
public final class AccelerateEndEvent {
}
