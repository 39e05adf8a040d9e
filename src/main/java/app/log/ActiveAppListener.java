/*
 * Forwards foreground changes reported by ActiveActivityManager to an ActivityTracker, logging
 * each one and calling the owner's onAppActive or onAppInactive.
 */
package app.log;

import app.active.ActiveActivityManager;

public final class ActiveAppListener implements ActiveActivityManager.Listener {
    public final ActivityTracker owner;

    public ActiveAppListener(ActivityTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onActiveApplication() {
        ActivityTracker.LOG.debug("onActiveApplication by ActiveActivityManager");
        this.owner.onAppActive();
    }

    @Override
    public final void onInactiveApplication() {
        ActivityTracker.LOG.debug("onDeActiveApplication by ActiveActivityManager");
        this.owner.onAppInactive();
    }
}
