/*
 * Turns a global feature flag on or off from an opt-in callback and guards each write with a crash
 * guard. The class also carries a color space lookup, an unchecked cast helper and a listener that
 * only casts its argument.
 */
package app.adapters;

import android.graphics.ColorSpace;
import android.view.contentcapture.ContentCaptureSession;

public final class ContentCaptureToggle implements playback.ListenerRegistry.Event, com.facebook.internal.k_2.a_2 {
    public static ColorSpace.Named aces() {
        return ColorSpace.Named.ACES;
    }

    /**
     * Unchecked cast that throws ClassCastException if o has another type.
     */
    public static ContentCaptureSession asContentCaptureSession(Object o) {
        return (ContentCaptureSession) o;
    }

    @Override
    public void c(boolean isOptedIn) {
        if (isOptedIn) {
            features.FeatureState instance = features.FeatureState.INSTANCE;
            // Skips the write while the crash guard reports the feature class as crashing; a
            // throwable from the set goes to the guard instead of propagating.
            if (!safety.CrashGuard.isCrashing(features.FeatureState.class)) {
                try {
                    features.FeatureState.enabled.set(true);
                } catch (Throwable e) {
                    safety.CrashGuard.handleThrowable(features.FeatureState.class, e);
                }
            }
        } else {
            features.FeatureState instance = features.FeatureState.INSTANCE;
            // Same guard as the opt-in branch, here writing false.
            if (!safety.CrashGuard.isCrashing(features.FeatureState.class)) {
                try {
                    features.FeatureState.enabled.set(false);
                } catch (Throwable e) {
                    safety.CrashGuard.handleThrowable(features.FeatureState.class, e);
                }
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        ((app.events.PlayerEventListener) obj).getClass();
    }
}
