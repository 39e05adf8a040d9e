/*
 * Player event helper that replays a single listener event chosen by variant and, on a flush,
 * wraps the given flags in an event set for the player callback. Its three constructors set
 * variants 0, 1 and 2 and keep none of their arguments.
 */
package app.events;

import util.ListenerSet;
import engine.DecoderStats;
import media.FlagSet;
import playerapi.PlayerInterface;
import relay.ListenerGroup;
import tracking.TrackingListener;

public final class EventsForwarder implements ListenerSet.Event, ListenerGroup.FlushAction, ListenerGroup.Action {
    // Selects which captured call this instance stands for.
    public final int variant;

    public EventsForwarder(final PlayerListener.EventTime eventTime, final DecoderStats decoderStats) {
        variant = 0;
    }

    /**
     * Codes 4 and 5 give true and codes 1 to 3 give false; any other code reaches throw null,
     * which throws NullPointerException.
     */
    public static boolean isUpperRange(final int code) {
        switch (code) {
            default: {
                throw null;
            }
            case 4:
            case 5: {
                return true;
            }

            case 1:
            case 2:
            case 3: {
                return false;
            }
        }
    }

    /**
     * Each flush sends the listener one onEvents call that wraps the given flags.
     */
    @Override
    public void onFlush(Object listener, FlagSet flags) {
        ((PlayerInterface.Callback) listener).onEvents(new PlayerInterface.EventSet(flags));
    }

    @Override
    public void invoke(Object listener) {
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

    public EventsForwarder(final io.bidmachine.media3.exoplayer.d_2 player) {
        variant = 1;
    }

    public EventsForwarder(final TrackingListener.Moment moment, final int value) {
        variant = 2;
    }
}
