package app.ads.provider;

import androidx.annotation.NonNull;

import versions.SdkVersion;

/**
 * Immutable base for provider descriptors.
 */
public abstract class AbstractAdFormat implements AdFormatProvider {

    public final int adType;
    @NonNull
    public final SdkVersion minVersion;

    /**
     * @param adType     ad type returned by {@link #getAdType()}
     * @param minVersion minimum required SDK version
     */
    public AbstractAdFormat(int adType, @NonNull SdkVersion minVersion) {
        // Both values are fixed at construction, and the getters are final, so subclasses cannot
        // report other values.
        this.adType = adType;
        this.minVersion = minVersion;
    }

    @Override
    public final int getAdType() {
        return adType;
    }

    @NonNull
    @Override
    public final SdkVersion getMinVersion() {
        return minVersion;
    }
}
