package app.util;

/** Given to the app's remote config when it is made ready. */
public final class ProcessHiddenUtils {
}
