/*
 * An immutable set of unit ids and loading flags, except for the two native layout ints, which
 * stay writable. AdManager replaces it as a whole in updateConfig. equals compares every
 * constructor field, so two configs built from the same values are equal. hashCode covers only a
 * subset and stays consistent, because equal configs always agree on that subset. toString prints
 * the unit ids and leaves out the flags, extras and appKey.
 */
package ads5;

import java.util.Map;
import java.util.Objects;

/**
 * The unit ids and loading flags that AdManager loads with; built by AdDirector from remote config.
 */
public final class AdConfig2 {

    public final String interstitialUnitId;
    public final String rewardedUnitId;
    public final String nativeUnitId;
    public final String nativeVideoUnitId;
    public final String bannerUnitId;
    /** A JSON array of unit ids. */
    public final String appOpenUnitIds;
    /** A JSON array of unit ids, or null. */
    public final String backupUnitIds;
    public final boolean memoryLoadingEnabled;
    public final String rewardedInterstitialUnitId;
    public final boolean backgroundLoadingEnabled;
    public final long retryInterval;
    /**
     * Applied through the adapter's setMute once the SDK is ready and again on each updateConfig.
     */
    public final boolean muteEnabled;
    /**
     * Read by NativeAdProviderImpl to keep the backup provider idle, and passed to the mediation
     * adapter by AdManager.
     */
    public final boolean backupAdLoadingDisabled;
    public final boolean autoAdLoadingDisabled;
    /**
     * Compared in equals through Map equality, but left out of hashCode and toString.
     */
    public final Map<String, String> extras;
    /**
     * Passed to the mediation adapter's initialize by AdManager.initializeSdk.
     */
    public final String appKey;
    /** The media aspect ratio of full screen native ads; 0 takes any. */
    public int mediaAspectRatio;
    /** Where the AdChoices icon of full screen native ads goes: top right. */
    public int adChoicesPlacement = 1;

    public AdConfig2(String interstitialUnitId, String rewardedUnitId, String nativeUnitId, String nativeVideoUnitId,
                     String bannerUnitId, String appOpenUnitIds, String backupUnitIds, boolean memoryLoadingEnabled,
                     String rewardedInterstitialUnitId, boolean backgroundLoadingEnabled, long retryInterval,
                     boolean muteEnabled, boolean backupAdLoadingDisabled, boolean autoAdLoadingDisabled,
                     Map<String, String> extras, String appKey) {
        // Every value is stored as given. A null or empty unit id makes the native and app open
        // loaders skip loading.
        this.interstitialUnitId = interstitialUnitId;
        this.rewardedUnitId = rewardedUnitId;
        this.nativeUnitId = nativeUnitId;
        this.nativeVideoUnitId = nativeVideoUnitId;
        this.bannerUnitId = bannerUnitId;
        this.appOpenUnitIds = appOpenUnitIds;
        this.backupUnitIds = backupUnitIds;
        this.memoryLoadingEnabled = memoryLoadingEnabled;
        this.rewardedInterstitialUnitId = rewardedInterstitialUnitId;
        this.backgroundLoadingEnabled = backgroundLoadingEnabled;
        this.retryInterval = retryInterval;
        this.muteEnabled = muteEnabled;
        this.backupAdLoadingDisabled = backupAdLoadingDisabled;
        this.autoAdLoadingDisabled = autoAdLoadingDisabled;
        this.extras = extras;
        this.appKey = appKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof AdConfig2)) {
            return false;
        }
        AdConfig2 that = (AdConfig2) other;
        // mediaAspectRatio and adChoicesPlacement are not compared, so configs that differ only in
        // them are equal.
        return Objects.equals(interstitialUnitId, that.interstitialUnitId) && Objects.equals(rewardedUnitId, that.rewardedUnitId)
                && Objects.equals(nativeUnitId, that.nativeUnitId) && Objects.equals(nativeVideoUnitId, that.nativeVideoUnitId)
                && Objects.equals(bannerUnitId, that.bannerUnitId) && Objects.equals(appOpenUnitIds, that.appOpenUnitIds)
                && Objects.equals(backupUnitIds, that.backupUnitIds) && memoryLoadingEnabled == that.memoryLoadingEnabled
                && Objects.equals(rewardedInterstitialUnitId, that.rewardedInterstitialUnitId)
                && backgroundLoadingEnabled == that.backgroundLoadingEnabled && retryInterval == that.retryInterval
                && muteEnabled == that.muteEnabled && backupAdLoadingDisabled == that.backupAdLoadingDisabled
                && autoAdLoadingDisabled == that.autoAdLoadingDisabled && Objects.equals(extras, that.extras)
                && Objects.equals(appKey, that.appKey);
    }

    @Override
    public int hashCode() {
        // Hashes six of the fields, all of which equals also compares, so equal configs always
        // share a hash, while configs differing only in flags or extras collide.
        return Objects.hash(interstitialUnitId, rewardedUnitId, nativeUnitId, bannerUnitId, appOpenUnitIds, appKey);
    }

    @Override
    public String toString() {
        // appKey is never printed here; updateConfig logs this string.
        return "AdConfig{interstitial=" + interstitialUnitId + ", rewarded=" + rewardedUnitId + ", native=" + nativeUnitId
                + ", nativeVideo=" + nativeVideoUnitId + ", banner=" + bannerUnitId + ", appOpen=" + appOpenUnitIds
                + ", backup=" + backupUnitIds + ", rewardedInterstitial=" + rewardedInterstitialUnitId + "}";
    }
}
