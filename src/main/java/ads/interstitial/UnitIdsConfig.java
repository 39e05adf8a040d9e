/*
 * Reads region-keyed ad settings from the ads section of remote config. getUnitIds picks one
 * region's object and hands it to MediationInfo.fromConfig, and isRegionDisabled checks a region
 * against a list.
 */
package ads.interstitial;

import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

/**
 * Unit ids chosen by region or build channel, and the regions where ads are off, from remote
 * config.
 */
public final class UnitIdsConfig {

    /**
     * The ids under the region (or, for a null region, the first entry) of the remote object
     * named key, or null when there are none.
     */
    public static MediationInfo getUnitIds(String key, String region) {
        ConfigObject config = RemoteConfig.getInstance().getConfigObject("ads", key);
        if (config == null) {
            return null;
        }
        ConfigObject ids;
        // A region with no entry gives null; there is no fallback to another region.
        if (region != null) {
            ids = config.getObject(region);
        } else {
            java.util.Iterator<String> keys = config.json.keys();
            // Without a region, whichever key the iterator yields first is used; an empty object
            // gives null.
            ids = keys.hasNext() ? config.getObject(keys.next()) : null;
        }
        return ids == null ? null : MediationInfo.fromConfig(ids);
    }

    public static boolean isRegionDisabled(String region) {
        String[] regions = RemoteConfig.getInstance().getStringArray("ads", "DisabledRegions", null);
        if (regions == null || region == null) {
            return false;
        }
        for (String disabled : regions) {
            // Compared ignoring case, so de matches a listed DE. With no list or no region,
            // nothing is disabled.
            if (region.equalsIgnoreCase(disabled)) {
                return true;
            }
        }
        return false;
    }
}
