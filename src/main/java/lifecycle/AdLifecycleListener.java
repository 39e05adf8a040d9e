package lifecycle;

/**
 * Marks an open cloud drive session: an uploader holding one may transfer data.
 */
public final class AdLifecycleListener {
}
