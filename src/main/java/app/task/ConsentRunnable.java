/*
 * Runs one deferred action on a single target, and kind picks the action. Kinds 0 to 4 hand the
 * target to a helper or a method of its own type. Kind 5 builds a bundle in which every analytics
 * consent type is granted and passes it on through the tracker's analytics instance. Any other
 * kind destroys a popup child window unless its originalShown flag is set. The target's runtime
 * type must match the kind, or the cast throws ClassCastException.
 */
package app.task;

import android.os.Bundle;

import app.facebook.ReportTracker;
import app.ui2.PopupChildWindow;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.media.Do;
import com.inmobi.media.ko_2;
import com.ironsource.Wd;

import java.util.EnumMap;

public final class ConsentRunnable implements Runnable {
    /**
     * Values 0 to 5 each have a branch. Every other value reaches the popup-window default.
     */
    public final int kind;
    public final Object target;

    /**
     * Unlike ActionRunnable, the arguments come in the order (target, kind).
     */
    public ConsentRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Do.a((Do) target);
                return;
            case 1:
                ko_2.c((ko_2) target);
                return;
            case 2:
                ((com.applovin.impl.r3_2) target).h();
                return;
            case 3:
                Wd.i((Wd) target);
                return;
            case 4:
                ((v4.n_2) target).e(-1, new c1.d1_2(1));
                return;
            case 5:
                {
                    // Grants all four consent types and passes them on as a consent bundle.
                    ReportTracker helper = (ReportTracker) target;
                    EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent =
                            new EnumMap<>(FirebaseAnalytics.ConsentType.class);
                    FirebaseAnalytics.ConsentType analyticsStorage = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
                    FirebaseAnalytics.ConsentStatus granted = FirebaseAnalytics.ConsentStatus.GRANTED;
                    // Every put below uses the same GRANTED status, so the map ends up with four
                    // entries, all granted.
                    consent.put(analyticsStorage, granted);
                    FirebaseAnalytics.ConsentType adStorage = FirebaseAnalytics.ConsentType.AD_STORAGE;
                    consent.put(adStorage, granted);
                    FirebaseAnalytics.ConsentType adUserData = FirebaseAnalytics.ConsentType.AD_USER_DATA;
                    consent.put(adUserData, granted);
                    FirebaseAnalytics.ConsentType adPersonalization = FirebaseAnalytics.ConsentType.AD_PERSONALIZATION;
                    consent.put(adPersonalization, granted);
                    FirebaseAnalytics analytics = helper.analytics;
                    Bundle bundle = new Bundle();
                    // Each of the four blocks from here on turns one status into a bundle string
                    // by its ordinal. Ordinal 0 gives "granted", ordinal 1 gives "denied", and any
                    // other ordinal adds nothing. GRANTED is the first constant of ConsentStatus,
                    // so each key ends up as "granted".
                    FirebaseAnalytics.ConsentStatus adStorageStatus = consent.get(adStorage);
                    // All four keys were just put, so get never returns null here. The checks only
                    // skip a key whose entry is missing.
                    if (adStorageStatus != null) {
                        int ordinal = adStorageStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_storage", "denied");
                            }
                        } else {
                            bundle.putString("ad_storage", "granted");
                        }
                    }
                    FirebaseAnalytics.ConsentStatus analyticsStorageStatus = consent.get(analyticsStorage);
                    if (analyticsStorageStatus != null) {
                        int ordinal = analyticsStorageStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("analytics_storage", "denied");
                            }
                        } else {
                            bundle.putString("analytics_storage", "granted");
                        }
                    }
                    FirebaseAnalytics.ConsentStatus adUserDataStatus = consent.get(adUserData);
                    if (adUserDataStatus != null) {
                        int ordinal = adUserDataStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_user_data", "denied");
                            }
                        } else {
                            bundle.putString("ad_user_data", "granted");
                        }
                    }
                    FirebaseAnalytics.ConsentStatus adPersonalizationStatus = consent.get(adPersonalization);
                    if (adPersonalizationStatus != null) {
                        int ordinal = adPersonalizationStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_personalization", "denied");
                            }
                        } else {
                            bundle.putString("ad_personalization", "granted");
                        }
                    }
                    // The bundle now holds ad_storage, analytics_storage, ad_user_data and
                    // ad_personalization. It is handed on only after all four blocks have run.
                    analytics.a.zzr(bundle);
                    return;
                }
            default:
                PopupChildWindow popupChildWindow = (PopupChildWindow) target;
                // Destroys the window only while originalShown is false. When it is true the
                // window is left untouched.
                if (!popupChildWindow.originalShown) {
                    popupChildWindow.destroy();
                    return;
                }
                return;
        }
    }
}
