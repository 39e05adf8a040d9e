/*
 * Decoder-statistics listener event that keeps only a variant, 0 from the player-event constructor
 * and 1 from the tracking-moment constructor, and invoke casts the listener to the matching type.
 * It also holds a small hash-combining helper.
 */
package app.events;

import util.ListenerSet;
import engine.DecoderStats;
import relay.ListenerGroup;
import tracking.TrackingListener;

public final class DecoderStatsEvent implements ListenerSet.Event, ListenerGroup.Action {
    // Selects which captured call this instance stands for.
    public final int variant;

    public DecoderStatsEvent(PlayerListener.EventTime eventTime, DecoderStats decoderStats) {
        variant = 0;
    }

    /**
     * Adds the float's hash to the running hash and multiplies; for f = 0.0f, hash 5 and
     * multiplier 31 the result is (0 + 5) * 31 = 155. Overflow wraps silently under int
     * arithmetic.
     */
    public static int hashFloat(float f, int hash, int multiplier) {
        return (Float.hashCode(f) + hash) * multiplier;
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

    public DecoderStatsEvent(TrackingListener.Moment moment, boolean flag) {
        variant = 1;
    }
}
