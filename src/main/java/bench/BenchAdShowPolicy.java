/*
 * Each constant carries the key that BenchAdPolicyConfig uses to find its settings inside the
 * BenchAdShowPolicies config object.
 */
package bench;

/**
 * The policies that decide when a bench interstitial is shown instead of the main one; each has
 * its own remote config entry.
 */
public enum BenchAdShowPolicy {
    POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW("loaded_ad_revenue_more_than_last_show"),
    POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA("show_alternately"),
    POLICY_VELVOTRA_NO_ADS("no_ads");

    public final String key;

    BenchAdShowPolicy(String key) {
        this.key = key;
    }
}
