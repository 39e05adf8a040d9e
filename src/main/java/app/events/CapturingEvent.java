/*
 * Listener event whose invoke casts the listener by variant, to PlayerListener for 0 and to
 * TrackingListener for any other value; of the constructor's arguments only the variant is kept.
 */
package app.events;

import util.ListenerSet;
import relay.ListenerGroup;
import tracking.TrackingListener;

public final class CapturingEvent implements ListenerSet.Event, ListenerGroup.Action {
    // Selects which captured call this instance stands for.
    public final int variant;

    public CapturingEvent(final Object first, final Object second, final Object third, final int variant) {
        this.variant = variant;
    }

    @Override
    public void invoke(Object listener) {
        // A wrong listener type throws ClassCastException, and a null listener throws
        // NullPointerException from getClass.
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
