/*
 * Turns a filtering feature on when its callback reports it enabled, unless the crash guard has
 * disabled it; the feature stays on only if it has something to block. It also creates a component
 * through AbtRegistrar and replays a listener event by variant.
 */
package app.events;

import com.google.firebase.abt.component.AbtRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import util.ListenerSet;
import eventing.NotifierSet;
import features.FilterFeature;
import strings.MediaDetails;
import safety.CrashGuard;
import stats.StatsListener;

public final class FilterFeatureToggle implements ListenerSet.Event, com.facebook.internal.k_2.a_2, ComponentFactory,
        NotifierSet.Notification {
    // Selects which captured call this instance stands for.
    public final int variant;

    public FilterFeatureToggle(int variant) {
        this.variant = variant;
    }

    @Override
    public void c(boolean enabled) {
        if (enabled) {
            FilterFeature instance = FilterFeature.INSTANCE;
            if (!CrashGuard.isDisabled(FilterFeature.class)) {
                try {
                    FilterFeature.INSTANCE.initialize();
                    // After initialize, the feature is on only when at least one blocked event or
                    // blocked parameter was loaded, and both empty switches it off. If initialize
                    // throws, the flag is left as it was and the throwable goes to
                    // CrashGuard.handle.
                    if (FilterFeature.blockedEvents.isEmpty() && FilterFeature.blockedParams.isEmpty()) {
                        FilterFeature.enabled = false;
                        return;
                    }
                    FilterFeature.enabled = true;
                    return;
                } catch (Throwable e) {
                    CrashGuard.handle(FilterFeature.class, e);
                    return;
                }
            }
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        return AbtRegistrar.a(container);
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
                    ((StatsListener) listener).getClass();
                    return;
                }
        }
    }

    /**
     * The player-event form is variant 0 and the snapshot form below is variant 3; invoke treats
     * every non-zero variant as a StatsListener call.
     */
    public FilterFeatureToggle(final PlayerListener.EventTime eventTime, final MediaDetails mediaDetails) {
        variant = 0;
    }

    public FilterFeatureToggle(final StatsListener.Snapshot snapshot, final int value, final long start, final long end) {
        variant = 3;
    }
}
