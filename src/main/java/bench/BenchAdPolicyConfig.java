/*
 * Reads each show policy's settings from remote config on every call, so a config update takes
 * effect without a refresh. Each getter looks up the policy's object by its key. A missing
 * policies object or policy entry gives false for isEnabled and the caller's default for getValue.
 */
package bench;

import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

/**
 * The bench ad show policies from remote config ads BenchAdShowPolicies: an object per policy
 * key, with "enabled" and the policy values.
 */
public final class BenchAdPolicyConfig {

    private static final BenchAdPolicyConfig instance = new BenchAdPolicyConfig();

    public static BenchAdPolicyConfig getInstance() {
        return instance;
    }

    private ConfigObject policy(BenchAdShowPolicy policy) {
        ConfigObject policies = RemoteConfig.getInstance().getConfigObject("ads", "BenchAdShowPolicies");
        // policy.key names the sub-object; for example, POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA
        // reads show_alternately.
        return policies == null ? null : policies.getObject(policy.key);
    }

    public boolean isEnabled(BenchAdShowPolicy policy) {
        ConfigObject config = policy(policy);
        return config != null && config.getBoolean("enabled", false);
    }

    public boolean getValue(BenchAdShowPolicy policy, String key, boolean defaultValue) {
        ConfigObject config = policy(policy);
        return config == null ? defaultValue : config.getBoolean(key, defaultValue);
    }

    public int getValue(BenchAdShowPolicy policy, String key, int defaultValue) {
        ConfigObject config = policy(policy);
        return config == null ? defaultValue : config.getInt(key, defaultValue);
    }
}
