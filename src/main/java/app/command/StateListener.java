/*
 * Callbacks for a ComponentManager: one when it is attached, and one carrying a StateChange when
 * it is updated.
 */
package app.command;

import app.ads.listener.StateChange;

public interface StateListener {
    void onAttached(ComponentManager component);
    void onUpdated(ComponentManager component, StateChange state);
}
