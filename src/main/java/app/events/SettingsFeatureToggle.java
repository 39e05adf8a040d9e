/*
 * Turns a settings-driven feature on when it is reported enabled: it reads settings under two
 * crash-guard layers and switches the feature on only if a setting value is present. It also
 * replays a listener event by variant, sending 0 to PlayerListener and all other values to
 * StatsListener.
 */
package app.events;

import util.ListenerSet;
import eventing.NotifierSet;
import features.SettingsFeature;
import hooks.Hook;
import safety.CrashGuard;
import stats.StatsListener;

public final class SettingsFeatureToggle implements ListenerSet.Event, com.facebook.internal.k_2.a_2, Hook,
        NotifierSet.Notification {
    // Selects which captured call this instance stands for.
    public final int variant;

    public SettingsFeatureToggle(int variant) {
        this.variant = variant;
    }

    @Override
    public void c(boolean enabled) {
        if (enabled) {
            SettingsFeature instance = SettingsFeature.INSTANCE;
            if (!CrashGuard.isDisabled(SettingsFeature.class)) {
                try {
                    SettingsFeature feature = SettingsFeature.INSTANCE;
                    feature.getClass();
                    // The inner guard is checked on the feature instance, so a failed settings
                    // read is handled there and the value check below still runs.
                    if (!CrashGuard.isDisabled(feature)) {
                        try {
                            com.facebook.internal.n_2 settings = com.facebook.internal.p_2.k(com.facebook.c_2.b(), false);
                            if (settings != null) {
                                SettingsFeature.settingValue = settings.n;
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(feature, e);
                        }
                    }
                    // A value kept from an earlier call also counts, since settingValue is
                    // overwritten only when non-null settings are read.
                    if (SettingsFeature.settingValue != null) {
                        SettingsFeature.enabled = true;
                    }
                } catch (Throwable e) {
                    CrashGuard.handle(SettingsFeature.class, e);
                }
            }
        }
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
     * Keeps only the variant; the object and exception are not stored.
     */
    public SettingsFeatureToggle(Object o, Exception ex, int variant) {
        this.variant = variant;
    }
}
