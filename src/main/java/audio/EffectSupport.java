/*
 * Asks the platform for every available audio effect and reports whether any descriptor has the
 * given type UUID. A query that throws or returns null counts as not supported.
 */
package audio;

import android.media.audiofx.AudioEffect;

import java.util.UUID;

/**
 * Whether the device offers an audio effect of a given type.
 */
public final class EffectSupport {
    private EffectSupport() {
    }

    public static boolean isSupported(UUID type) {
        AudioEffect.Descriptor[] descriptors;
        try {
            descriptors = AudioEffect.queryEffects();
        } catch (RuntimeException e) {
            return false;
        }
        if (descriptors == null) {
            return false;
        }
        for (AudioEffect.Descriptor descriptor : descriptors) {
            // Null descriptors are skipped, not treated as a mismatch that ends the search.
            if (descriptor != null && type.equals(descriptor.type)) {
                return true;
            }
        }
        return false;
    }
}
