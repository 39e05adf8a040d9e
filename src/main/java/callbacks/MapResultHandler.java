package callbacks;

/**
 * The callback handed with an image URL to the Vungle SDK's image loader.
 */
public interface MapResultHandler {
}
