/*
 * Sends each analytics event to two optional sinks: the event receiver gets only the params
 * bundle, the breadcrumb collector only the name.
 */
package connector;

import android.os.Bundle;

import breadcrumbs.BreadcrumbCollector;
import breadcrumbs.EventReceiver;

/**
 * Listens to the analytics hub for crash reporting: events go to the event receiver, their names
 * to the breadcrumbs.
 */
public final class BridgeListener {
    public BreadcrumbCollector breadcrumbs;
    public EventReceiver events;

    public final void onEvent(String name, Bundle params) {
        // Each sink is null-checked on its own, so either may be unset while the other still gets
        // the event.
        if (this.events != null) {
            this.events.onEvent(params);
        }
        if (this.breadcrumbs != null) {
            this.breadcrumbs.handleBreadcrumb(name);
        }
    }
}
