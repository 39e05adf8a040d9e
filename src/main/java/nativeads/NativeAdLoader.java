/*
 * Holds no state and cannot be created; it only encloses the handle interface.
 */
package nativeads;

/**
 * Native ad loading; NativeAdHandle is a loaded native ad that is destroyed once it is no longer
 * shown.
 */
public final class NativeAdLoader {
    public interface NativeAdHandle {
        void destroy();
    }

    private NativeAdLoader() {
    }
}
