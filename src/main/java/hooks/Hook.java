package hooks;

/**
 * Marks a callback that the app's hooks may call.
 */
public interface Hook {
}
