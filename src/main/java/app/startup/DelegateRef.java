/*
 * Holds the CommonAppDelegate that onAppStart publishes as AdIdHolder.delegate.
 */
package app.startup;

public final class DelegateRef {

    public final CommonAppDelegate delegate;

    public DelegateRef(CommonAppDelegate delegate) {
        this.delegate = delegate;
    }
}
