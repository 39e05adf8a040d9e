package ads5;

import java.util.Map;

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
    public final boolean muteEnabled;
    public final boolean backupAdLoadingDisabled;
    public final boolean autoAdLoadingDisabled;
    public final Map<String, String> extras;
    public final String appKey;

    public AdConfig2(String interstitialUnitId, String rewardedUnitId, String nativeUnitId, String nativeVideoUnitId,
                     String bannerUnitId, String appOpenUnitIds, String backupUnitIds, boolean memoryLoadingEnabled,
                     String rewardedInterstitialUnitId, boolean backgroundLoadingEnabled, long retryInterval,
                     boolean muteEnabled, boolean backupAdLoadingDisabled, boolean autoAdLoadingDisabled,
                     Map<String, String> extras, String appKey) {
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
    public String toString() {
        return "AdConfig{interstitial=" + interstitialUnitId + ", rewarded=" + rewardedUnitId + ", native=" + nativeUnitId
                + ", nativeVideo=" + nativeVideoUnitId + ", banner=" + bannerUnitId + ", appOpen=" + appOpenUnitIds
                + ", backup=" + backupUnitIds + ", rewardedInterstitial=" + rewardedInterstitialUnitId + "}";
    }
}
