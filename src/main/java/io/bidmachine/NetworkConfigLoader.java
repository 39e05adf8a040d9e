/*
 * Builds a network config from JSON. The network code selects bundled network info, taken from the
 * in-memory registry or read from the asset named after the code with .bmnetwork appended. Its
 * class is then created by reflection through a public constructor taking a Map, and each ad unit
 * adds a per-format mediation map. Reserved keys are stripped from every map first, and any
 * failure is logged and yields null.
 */
package io.bidmachine;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.ui.MultiCallbackAdapter2;

import executor.BackgroundExecutor;
import executor.ExecutorUtils;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkConfigLoader {

    /**
     * Structural keys that are removed before a map reaches a network config.
     */
    public static final String[] RESERVED_KEYS = {"network", "format", "ad_units"};

    @Nullable
    public static NetworkConfig parseNetworkConfig(Context context, @NonNull JSONObject json) {
        // A null context returns null without logging.
        if (context == null) {
            return null;
        }
        String networkCode = null;
        try {
            networkCode = json.getString("network");
            NetworkConfig networkConfig = createNetworkConfig(context, networkCode, BackgroundExecutor.toMap(json));
            if (networkConfig == null) {
                return null;
            }

            JSONArray adUnits = json.getJSONArray("ad_units");
            for (int i = 0; i < adUnits.length(); i++) {
                JSONObject adUnit = adUnits.getJSONObject(i);
                // An unknown format is logged and skipped; later ad units are still read.
                AdFormat format = AdFormat.byRemoteName(adUnit.getString("format"));
                if (format == null) {
                    ExecutorUtils.log(new NetworkNameMessage(networkCode, 0));
                    continue;
                }
                Map<String, String> config = BackgroundExecutor.toMap(adUnit);
                // Exceptions from removal are ignored and the map is passed on as it is.
                try {
                    for (String reserved : RESERVED_KEYS) {
                        config.remove(reserved);
                    }
                } catch (Exception ignored) {
                }
                networkConfig.withMediationConfig(format, config);
            }
            ExecutorUtils.log(new NetworkConfigMessage(networkConfig, 0));

            return networkConfig;
        } catch (Throwable t) {
            ExecutorUtils.log(new ProgressRunnable(networkCode, 0));
            ExecutorUtils.logException(t);
        }
        return null;
    }

    @Nullable
    public static NetworkConfig createNetworkConfig(@NonNull Context context, @NonNull String code, @Nullable Map<String, String> config) {
        ConcurrentHashMap bundledNetworks = BundledNetworks.networks;
        BundledNetwork info;
        // The asset lookup runs only for codes not already registered; any exception there counts
        // as not found.
        if (bundledNetworks.containsKey(code)) {
            info = (BundledNetwork) bundledNetworks.get(code);
        } else {
            try {
                AssetManager assets = context.getAssets();
                if (assets != null) {
                    info = BundledNetworks.readFromAssets(assets, code + ".bmnetwork");
                } else {
                    info = null;
                }
            } catch (Exception e) {
                info = null;
            }
        }
        if (info == null) {
            return null;
        }

        try {
            // A missing class or Map constructor, or a failing constructor, is caught below,
            // logged with the code, and gives null.
            Class<?> classOfNetworkConfig = Class.forName(info.className);
            Constructor ctor = classOfNetworkConfig.getConstructor(Map.class);
            if (config != null) {
                try {
                    for (String reserved : RESERVED_KEYS) {
                        config.remove(reserved);
                    }
                } catch (Exception ignored) {
                }
            }
            return (NetworkConfig) ctor.newInstance(config);
        } catch (Throwable t) {
            ExecutorUtils.log(new MultiCallbackAdapter2(code));
            ExecutorUtils.logException(t);
        }

        return null;
    }
}
