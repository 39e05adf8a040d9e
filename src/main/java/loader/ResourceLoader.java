/*
 * Serves only as the holder of Request; its private constructor blocks instances.
 */
package loader;

/** A resource load; a Request's position is -1 once it is reset. */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static final class Request {
        public int position;
    }
}
