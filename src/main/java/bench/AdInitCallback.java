package bench;

/**
 * Told when a bench ad network has been initialised.
 */
public interface AdInitCallback extends AdManager.InitListener {
}
