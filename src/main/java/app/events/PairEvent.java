/*
 * Listener event built from a variant and two objects, of which only the variant is kept; invoke
 * casts the listener to PlayerListener for variant 0 and to TrackingListener for any other value.
 */
package app.events;

import util.ListenerSet;
import relay.ListenerGroup;
import tracking.TrackingListener;

public final class PairEvent implements ListenerSet.Event, ListenerGroup.Action {
    // Selects which captured call this instance stands for.
    public final int variant;

    public PairEvent(final int variant, final Object first, final Object second) {
        this.variant = variant;
    }

    @Override
    public final void invoke(Object listener) {
        switch (variant) {
            case 0:
                {
                    ((PlayerListener) listener).getClass();
                    return;
                }
            default:
                {
                    ((TrackingListener) listener).getClass();
                    return;
                }
        }
    }
}
