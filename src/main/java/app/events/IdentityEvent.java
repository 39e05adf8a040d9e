/*
 * Listener event that also acts as an identity easing curve and holds a few static helpers: a code
 * table, a MeasurementManager cast and string concatenation. Its variant is 5 from the no-argument
 * constructor, 0 from the player-event one and 2 from the tracking one.
 */
package app.events;

import android.adservices.measurement.MeasurementManager;

import animation.Easing;
import util.ListenerSet;
import relay.ListenerGroup;
import tracking.TrackingListener;

public final class IdentityEvent implements ListenerSet.Event, ListenerGroup.Action, Easing {
    // Selects which captured call this instance stands for.
    public final int variant;

    public IdentityEvent() {
        variant = 5;
    }

    /**
     * Maps 1 to 3, 2 to 5, 3 to 6 and 4 to 7; any other input throws NullPointerException through
     * throw null.
     */
    public static int mapCode(final int code) {
        switch (code) {
            default: {
                throw null;
            }
            case 1: {
                return 3;
            }
            case 2: {
                return 5;
            }
            case 3: {
                return 6;
            }
            case 4: {
                return 7;
            }
        }
    }

    public static MeasurementManager asMeasurementManager(final Object o) {
        return (MeasurementManager) o;
    }

    /**
     * A null str throws NullPointerException in the StringBuilder constructor, while a null str2
     * is appended as "null"; concat("ab", "cd") returns "abcd".
     */
    public static String concat(final String str, final String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    /**
     * Returns the input unchanged, so 0.25 maps to 0.25.
     */
    @Override
    public float transform(final float value) {
        return value;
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

    public IdentityEvent(final int code, final long value, final PlayerListener.EventTime eventTime) {
        variant = 0;
    }

    public IdentityEvent(final TrackingListener.Moment moment, final int value) {
        variant = 2;
    }
}
