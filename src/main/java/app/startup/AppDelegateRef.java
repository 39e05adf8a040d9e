/*
 * Wraps a CommonAppDelegate reference so it can be handed to OffsetHelper.cloudDelegate.
 */
package app.startup;

public final class AppDelegateRef {

    public final CommonAppDelegate delegate;

    public AppDelegateRef(CommonAppDelegate delegate) {
        this.delegate = delegate;
    }
}
