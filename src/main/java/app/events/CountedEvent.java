/*
 * Listener event with two constructors: the player-event one sets variant 0 and the
 * tracking-moment one sets variant 1, and neither keeps its arguments.
 */
package app.events;

import util.ListenerSet;
import relay.ListenerGroup;
import tracking.TrackingListener;

public final class CountedEvent implements ListenerSet.Event, ListenerGroup.Action {
    // Selects which captured call this instance stands for.
    public final int variant;

    public CountedEvent(final int count, final long value, final PlayerListener.EventTime eventTime) {
        variant = 0;
    }

    @Override
    public final void invoke(Object listener) {
        // Variant 0 needs a PlayerListener and variant 1 a TrackingListener; a mismatched listener
        // throws ClassCastException.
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

    public CountedEvent(final TrackingListener.Moment moment, final boolean flag) {
        variant = 1;
    }
}
