/*
 * Acts as a feature-enable callback, a component factory and a listener event in one class. When
 * told the feature is on, it turns the event restrictor on and initializes it under the crash
 * guard. create passes the container to FirebaseSessionsRegistrar, and invoke casts the listener
 * by variant. Two static helpers build strings on a caller's StringBuilder.
 */
package app.events;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import util.ListenerSet;
import eventing.NotifierSet;
import features.EventRestrictor;
import safety.CrashGuard;
import stats.StatsListener;

public final class EventRestrictorToggle implements ListenerSet.Event, com.facebook.internal.k_2.a_2, ComponentFactory,
        NotifierSet.Notification {
    // Selects which captured call this instance stands for.
    public final int variant;

    public EventRestrictorToggle(int variant) {
        this.variant = variant;
    }

    /**
     * Appends prefix, first, separator and second, then returns the builder's entire contents,
     * including anything already in it; an empty builder with prefix "w=", 3, "," and 4 gives
     * "w=3,4".
     */
    public static String appendPair(final int first, final int second, final String prefix, final String separator, final StringBuilder sb) {
        return sb.append(prefix).append(first).append(separator).append(second).toString();
    }

    public static String appendValue(final int value, final String prefix, final StringBuilder sb) {
        return sb.append(prefix).append(value).toString();
    }

    /**
     * Does nothing when enabled is false or the crash guard has disabled the restrictor class. The
     * flag is set before initialize, so it stays true if initialize throws; the throwable then
     * goes to CrashGuard.handle instead of propagating.
     */
    @Override
    public void c(boolean enabled) {
        if (enabled) {
            EventRestrictor instance = EventRestrictor.INSTANCE;
            if (!CrashGuard.isDisabled(EventRestrictor.class)) {
                try {
                    EventRestrictor.enabled = true;
                    EventRestrictor.INSTANCE.initialize();
                    return;
                } catch (Throwable e) {
                    CrashGuard.handle(EventRestrictor.class, e);
                    return;
                }
            }
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        return FirebaseSessionsRegistrar.a(container);
    }

    @Override
    public void invoke(Object listener) {
        // Variant 0 expects a PlayerListener, and every other variant a StatsListener.
        switch (variant) {
            case 0:
                {
                    ((PlayerListener) listener).getClass();
                    return;
                }
            default:
                {
                    ((StatsListener) listener).getClass();
                    return;
                }
        }
    }

    public EventRestrictorToggle(final int variant, final Object first, final Object second) {
        this.variant = variant;
    }
}
