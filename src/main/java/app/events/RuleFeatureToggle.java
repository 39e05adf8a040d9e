/*
 * Turns a rule-based feature on once it is reported enabled, unless the crash guard has disabled
 * it. It doubles as a listener event whose variant is 1 from the no-argument constructor, 0 from
 * the player-event one and 2 from the snapshot one.
 */
package app.events;

import util.ListenerSet;
import eventing.NotifierSet;
import features.RuleFeature;
import source.LoadInfo;
import source.MediaLoadData;
import safety.CrashGuard;
import stats.StatsListener;

public final class RuleFeatureToggle implements ListenerSet.Event, com.facebook.internal.k_2.a_2, NotifierSet.Notification {
    // Selects which captured call this instance stands for.
    public final int variant;

    public RuleFeatureToggle() {
        variant = 1;
    }

    @Override
    public void c(boolean enabled) {
        if (enabled) {
            RuleFeature instance = RuleFeature.INSTANCE;
            if (!CrashGuard.isDisabled(RuleFeature.class)) {
                try {
                    RuleFeature.INSTANCE.initialize();
                    // The flag turns on only when initialize loaded at least one rule; with no
                    // rules it is left untouched rather than set false. A throw from initialize
                    // goes to CrashGuard.handle.
                    if (!RuleFeature.rules.isEmpty()) {
                        RuleFeature.enabled = true;
                        return;
                    }
                } catch (Throwable e) {
                    CrashGuard.handle(RuleFeature.class, e);
                }
            }
        }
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

    public RuleFeatureToggle(final PlayerListener.EventTime eventTime, final boolean flag, final int value) {
        variant = 0;
    }

    public RuleFeatureToggle(final StatsListener.Snapshot snapshot, final LoadInfo loadEvent, final MediaLoadData requestData) {
        variant = 2;
    }
}
