package accelerate;

/**
 * Posted on the event bus when download acceleration turns on or off, and on each second of a
 * free acceleration trial.
 */
public final class AdCallbacks {
}
