/*
 * A plain value object of mediation settings. fromConfig copies them from one remote config JSON
 * object, and toString prints the main ids for logs. Missing string keys stay null, a missing
 * backup list leaves backupUnitIds null, and the app open list is kept as JSON text.
 */
package ads.interstitial;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.remoteconfig.ConfigObject;

/**
 * The mediation and unit ids that ads load with; from remote config or the built-in defaults.
 */
public final class MediationInfo {

    public String mediation;
    public String appKey;
    public String interstitialUnitId;
    public String nativeUnitId;
    public String nativeVideoUnitId;
    public String rewardedUnitId;
    public String rewardedInterstitialUnitId;
    public String bannerUnitId;
    /** A JSON array of unit ids. */
    public String appOpenUnitIds;
    public String[] backupUnitIds;
    public boolean memoryLoadingEnabled;
    /**
     * Starts empty, so it is never null even when there is no extras key.
     */
    public HashMap<String, String> extras = new HashMap<>();

    /** Reads the ids from a remote config object whose keys are the field names. */
    public static MediationInfo fromConfig(ConfigObject config) {
        JSONObject json = config.json;
        MediationInfo info = new MediationInfo();
        info.mediation = json.optString("mediation", null);
        info.appKey = json.optString("appKey", null);
        info.interstitialUnitId = json.optString("interstitialUnitId", null);
        info.nativeUnitId = json.optString("nativeUnitId", null);
        info.nativeVideoUnitId = json.optString("nativeVideoUnitId", null);
        info.rewardedUnitId = json.optString("rewardedUnitId", null);
        info.rewardedInterstitialUnitId = json.optString("rewardedInterstitialUnitId", null);
        info.bannerUnitId = json.optString("bannerUnitId", null);
        JSONArray appOpen = json.optJSONArray("appOpenUnitIds");
        // Kept as array text rather than a list, so readers must parse it again; a missing array
        // gives null.
        info.appOpenUnitIds = appOpen == null ? null : appOpen.toString();
        JSONArray backup = json.optJSONArray("backupUnitIds");
        if (backup != null) {
            info.backupUnitIds = new String[backup.length()];
            for (int i = 0; i < backup.length(); i++) {
                // Each entry is read as text, so the copy keeps the array's length and order.
                info.backupUnitIds[i] = backup.optString(i);
            }
        }
        // An absent key means false.
        info.memoryLoadingEnabled = json.optBoolean("memoryLoadingEnabled", false);
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every extras value is stored as text.
                info.extras.put(key, extras.optString(key));
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "MediationInfo{mediation=" + mediation + ", interstitial=" + interstitialUnitId + ", native=" + nativeUnitId
                + ", rewarded=" + rewardedUnitId + ", banner=" + bannerUnitId + ", appOpen=" + appOpenUnitIds + "}";
    }
}
