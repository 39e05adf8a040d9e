/*
 * invoke passes a new HostLifecycleObserver for the host to the host lifecycle's a method and
 * returns DisclaimerBaseDialog.INSTANCE.
 */
package app.lifecycle;

import app.dialog.DisclaimerBaseDialog;

import app.action.ClickAction;

public final class LifecycleRegistrar implements ClickAction {
    public final LifecycleHost host;

    public LifecycleRegistrar(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public final Object invoke() {
        LifecycleHost host = this.host;
        host.getLifecycle().a(new HostLifecycleObserver(host));
        return DisclaimerBaseDialog.INSTANCE;
    }
}
