/*
 * Turns ad impressions into AdRevenue records and hands each one to every AdEventListener in the
 * shared registry. reportMaxAdRevenue covers revenue reported by AppLovin MAX, and
 * reportAdmobAdRevenue covers AdMob paid-event values. For a Max impression served by AdMob, the
 * reportedPlacements set decides which of the two reports it, so only one of them does. Both paths
 * fill the same fields: mediation, source tag, impression id, upper-case country, network, unit,
 * placement, ad type, USD revenue, precision, scene and an extras bundle in which caller values
 * override the built-in keys.
 */
package ads.max;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import adtypes.AdType;
import app.log.Logger2;
import ads2.AdRevenue;

public final class AdRevenueReporter {

    public static final Logger2 LOG = new Logger2("MaxAdRevenueReporter");
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile AdRevenueReporter instance;
    /**
     * A placement or AdMob unit id in this set marks a Max impression as reported by the AdMob
     * path. The set is emptied through MaxAdapter.clearReportedPlacements.
     */
    public final HashSet<String> reportedPlacements = new HashSet<>();

    public static String normalizeNetworkName(String str) {
        if (str == null) {
            return null;
        }
        // Replacing the dotless ı undoes toLowerCase under a Turkish default locale, where "UNITY"
        // would otherwise lower to "unıty" and miss the unity match.
        String normalized = str.toLowerCase().replaceAll("ı", "i");

        // A trailing _network is dropped first, so "AppLovin_Network" becomes "applovin" and then
        // maps to applovin_sdk.
        if (normalized.endsWith("_network")) {
            normalized = normalized.replace("_network", "");
        }

        // The substring tests run in this order, so a name containing both admob and unity maps to
        // admob_native. Any other name is returned lower-cased.
        if (normalized.contains("admob")) {
            return "admob_native";
        }

        if (normalized.contains("applovin")) {
            return "applovin_sdk";
        }

        if (normalized.contains("unity")) {
            return "unity";
        }

        return normalized;
    }

    public static AdRevenueReporter getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (AdRevenueReporter.class) {
                if (instance == null) {
                    instance = new AdRevenueReporter();
                }
            }
        }

        return instance;
    }

    public final void reportMaxAdRevenue(@NonNull Context conText, @NonNull AdType type, @NonNull MaxAd ad, @NonNull String scene, @NonNull String impressionId, @Nullable Bundle bundle) {
        LOG.debug(new StringBuilder("==> reportAdRevenue, adType: ").append(type).append(", adUnitId: ").append(ad.getAdUnitId()).append(", networkName: ").append(ad.getNetworkName()).append(", networkPlacement: ").append(ad.getNetworkPlacement()).toString());

        // The normalized name drives the AdMob check and becomes the record's network, while the
        // raw name still goes into the extras.
        String networkName = normalizeNetworkName(ad.getNetworkName());

        // An AdMob-served ad whose placement is in reportedPlacements is left to
        // reportAdmobAdRevenue. A null name or any other network is reported here.
        if (networkName != null && networkName.toLowerCase(Locale.US).contains("admob") && reportedPlacements.contains(ad.getNetworkPlacement())) {
            LOG.debug("Max Mediation with Admob waterfall, let Admob Pingback reports ad revenue");
        } else {
            LOG.info("Max ad revenue reports");

            Bundle extras = new Bundle();

            extras.putString("max_network_name", ad.getNetworkName());

            extras.putString("max_format", ad.getFormat().toString());

            extras.putString("max_network_placement", ad.getNetworkPlacement());

            // Caller extras are added last, so they replace max_network_name, max_format or
            // max_network_placement when they use the same keys.
            if (bundle != null) {
                extras.putAll(bundle);
            }

            AdRevenue adrev = new AdRevenue();
            Bundle revenueExtras = adrev.extra = new Bundle();
            adrev.mediation = "max";
            adrev.from = "applovin_max_ilrd";
            adrev.impressionId = impressionId;

            // The country comes from the AppLovin SDK configuration and falls back to the device
            // locale's country when that value is empty.
            AppLovinSdkConfiguration config = AppLovinSdk.getInstance(conText).getConfiguration();

            String countryCode = config.getCountryCode();

            if (!TextUtils.isEmpty(countryCode)) {
                adrev.countryCode = countryCode.toUpperCase();
            } else {
                adrev.countryCode = Locale.getDefault().getCountry().toUpperCase();
            }

            if (networkName == null) {
                networkName = "Unknown";
            }

            adrev.network = networkName;

            adrev.adUnit = ad.getAdUnitId();

            adrev.placement = ad.getNetworkPlacement();

            adrev.adType = type.getName();

            adrev.currency = "USD";

            // Revenue is passed through as MaxAd reports it, unlike the AdMob path, which converts
            // from micros.
            adrev.revenue = ad.getRevenue();

            adrev.precision = ad.getRevenuePrecision();

            adrev.scene = scene;
            // The extras are copied into the record's own bundle before any listener sees it.
            revenueExtras.putAll(extras);
            ArrayList<AdEventListener> listeners = AdListenerRegistry.INSTANCE.listeners;
            if (!listeners.isEmpty()) {
                // The listener count is read once, before the loop.
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    listeners.get(i).onAdImpression(adrev);
                }
            }
        }
    }

    /**
     * Reports an AdMob paid event. revenuePrecision is stored as given, while under AdMob
     * mediation the AdValue precision type also goes into the extras.
     */
    public final void reportAdmobAdRevenue(Context context, String mediation, AdType adType, String maxUnitId, String admobUnitId, AdValue adValue, String revenuePrecision, @NonNull String scene,
            @NonNull String impressionId, ResponseInfo responseInfo, @Nullable Bundle bundle) {
        LOG.debug(new StringBuilder("==> reportAdmobAdRevenue, adType: ").append(adType).append(", maxUnitId: ").append(maxUnitId).append(", admobUnitId: ").append(admobUnitId).append(", revenue: ")
                .append(adValue.getValueMicros())
                .append(", revenuePrecision: ")
                .append(revenuePrecision)
                .append(", scene: ")
                .append(scene)
                .toString());

        //非 Max 中介，或该 Admob 广告单元在 Max 的 Admob 瀑布流中时，由 Admob Pingback 上报广告收益
        if (!mediation.equals("max") || reportedPlacements.contains(admobUnitId)) {
            // Reached for AdMob or other non-Max mediation, or for a Max impression whose AdMob
            // unit id is in reportedPlacements.
            LOG.info("Admob Pingback reports");
            String className;

            Bundle extras;

            // The network name is taken from the mediation adapter's class name. With no response
            // info or no adapter name it ends up as "Unknown".
            if (responseInfo != null) {
                String adapterClassName = responseInfo.getMediationAdapterClassName();

                if (adapterClassName != null) {
                    // AdMob's own adapter is matched by exact class name, and the others by
                    // package prefix in the listed order.
                    if (AdMobAdapter.class.getName().equals(adapterClassName)) {
                        className = "admob_native";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.facebook")) {
                        className = "facebook";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.applovin")) {
                        className = "applovin_sdk";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.fyber")) {
                        className = "fyber";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.ironsource")) {
                        className = "ironsource";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.inmobi")) {
                        className = "inmobi";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.tapjoy")) {
                        className = "tapjoy";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.unity")) {
                        className = "unity";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.vungle")) {
                        className = "vungle";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.pangle")) {
                        className = "pangle";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
                        className = "google_ad_manager";
                    } else if (adapterClassName.startsWith("com.google.ads.mediation.") && adapterClassName.length() > 25) {
                        String segment = adapterClassName.substring(25);

                        String[] segments = segment.split("\\.");

                        if (segments.length > 0) {
                            className = segments[0];
                        } else {
                            className = adapterClassName;
                        }
                    } else {
                        // Adapter classes outside that package keep their full class name as the
                        // network.
                        className = adapterClassName;
                    }
                } else {
                    className = null;
                }
            } else {
                className = null;
            }

            extras = new Bundle();

            // Under Max, the extras use the same three keys as reportMaxAdRevenue, with the AdMob
            // unit id as the placement.
            if (mediation.equals("max")) {
                extras.putString("max_network_name", className);

                int ordinal = adType.ordinal();
                // Ordinal 0 gives interstitial, 2 gives banner, 3 or 4 give native and 5 gives
                // appopen. Any other ordinal, 1 included, falls back to the type's name.
                extras.putString("max_format",
                        ordinal != 0
                        ? ordinal != 2 ? ordinal != 3 && ordinal != 4 ? ordinal != 5 ? adType.getName() : "appopen" : "native"
                        : "banner" : "interstitial");

                extras.putString("max_network_placement", admobUnitId);
            } else if (mediation.equals("admob")) {
                extras = new Bundle();

                extras.putInt("admob_precision_type", adValue.getPrecisionType());

                if (responseInfo != null) {
                    AdapterResponseInfo loadedAdapter = responseInfo.getLoadedAdapterResponseInfo();

                    if (loadedAdapter != null) {
                        extras.putString("admob_ad_source_name", loadedAdapter.getAdSourceName());
                        extras.putString("admob_ad_source_id", loadedAdapter.getAdSourceId());
                        extras.putString("admob_ad_source_instance_name", loadedAdapter.getAdSourceInstanceName());
                        extras.putString("admob_ad_source_instance_id", loadedAdapter.getAdSourceInstanceId());
                    }

                    BaseBundle baseBundle = responseInfo.getResponseExtras();

                    extras.putString("admob_mediation_group_name", baseBundle.getString("mediation_group_name"));

                    extras.putString("admob_mediation_ab_test_name", baseBundle.getString("mediation_ab_test_name"));

                    extras.putString("admob_mediation_ab_test_variant", baseBundle.getString("mediation_ab_test_variant"));
                }

                extras.putInt("admob_precision_type", adValue.getPrecisionType());
            }

            //如有，Android Extras 放 Bundle
            if (bundle != null) {
                // Caller extras are added last and win on duplicate keys.
                extras.putAll(bundle);
            }

            AdRevenue adrev = new AdRevenue();
            Bundle revenueExtras = adrev.extra = new Bundle();
            adrev.mediation = mediation;
            adrev.from = "admob_pingback";
            adrev.impressionId = impressionId;

            AppLovinSdkConfiguration config = AppLovinSdk.getInstance(context).getConfiguration();

            String countryCode = config.getCountryCode();

            if (!TextUtils.isEmpty(countryCode)) {
                adrev.countryCode = countryCode.toUpperCase();
            } else {
                adrev.countryCode = Locale.getDefault().getCountry().toUpperCase();
            }

            if (className == null) {
                className = "Unknown";
            }

            adrev.network = className;

            adrev.adUnit = maxUnitId;

            adrev.placement = admobUnitId;

            adrev.adType = adType.getName();

            adrev.currency = "USD";

            // Micros become USD units: 2 500 000 micros give 2.5, and 1 500 micros give 0.0015.
            adrev.revenue = adValue.getValueMicros() * 1.0 / 1000000;

            adrev.precision = revenuePrecision;

            // An empty scene is stored as Unknown, whereas the Max path stores its scene
            // unchanged.
            if (TextUtils.isEmpty(scene)) {
                scene = "Unknown";
            }

            adrev.scene = scene;
            revenueExtras.putAll(extras);
            ArrayList<AdEventListener> listeners = AdListenerRegistry.INSTANCE.listeners;
            if (!listeners.isEmpty()) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    listeners.get(i).onAdImpression(adrev);
                }
            }
        } else {
            // A Max impression outside reportedPlacements is left to reportMaxAdRevenue.
            LOG.debug("Max Mediation with NO Admob waterfall, let Max ad revenue reports");
        }
    }
}
