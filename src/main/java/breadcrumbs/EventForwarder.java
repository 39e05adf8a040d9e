/*
 * Implements EventReceiver by passing each bundle unchanged to EventLogger under the name _ae,
 * which sends it to the analytics hub under clx.
 */
package breadcrumbs;

import android.os.Bundle;

/**
 * Hands each event on to the event logger as an app exception event.
 */
public final class EventForwarder implements EventReceiver {
    public final EventLogger logger;

    public EventForwarder(EventLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void onEvent(Bundle event) {
        this.logger.logEvent("_ae", event);
    }
}
