/*
 * Immutable holder for two untyped references that are set once in the constructor; neither is
 * checked for null.
 */
package app.util;

/**
 * The licence manager and the screen callback that a purchase restore reports to.
 */
public final class PresenterRef {
    public final Object licenseManager;
    public final Object callback;

    public PresenterRef(Object licenseManager, Object callback) {
        this.licenseManager = licenseManager;
        this.callback = callback;
    }
}
