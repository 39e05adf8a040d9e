/*
 * Static accessors over RemoteConfig for browser features: boolean flags with fixed defaults, a
 * custom search URL with a built-in fallback, per-platform event maps and a set of domains. Each
 * call reads RemoteConfig.getInstance() again, so results follow whatever the remote config holds
 * at the moment of the call. SITE_DOMAINS is a fixed array of domain names, and the four static
 * sets start out null.
 */
package app.support;

import androidx.annotation.NonNull;

import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class BrowserConfig {
    /**
     * Bare domain names with no scheme or path, some repeated under other top-level domains;
     * several slots hold empty strings.
     */
    public static final String[] SITE_DOMAINS = {
            "pornhub.com",
            "xvideos.com",
            "xhamster.com",
            "",
            "facebook.com",
            "instagram.com",
            "",
            "tiktok.com",
            "",
            "",
            "",
            "eporner.com",
            "xvideos.es",
            "onlyfans.com",
            "erome.com",
            "",
            "tnaflix.com",
            "spankbang.com",
            "playmogo.com",
            "dailymotion.com",
            "maynoe.com",
            "",
            "youporn.com",
            "ydparty06.net",
            "missav.ws",
            "thisvid.com",
            "yasyadong01.tv",
            "pornmike.com",
            "xhamster2.com",
            "xhamster45.desi",
            "faphouse.com",
            "thepornbang.com",
            "mingky13.net",
            "buumal.com",
            "",
            "redgifs.com",
            "xvideos2.com",
            "pornhub.org",
            "",
            "sulasoktv.ph",
            "xfree.com",
            "",
            "noodlemagazine.com",
            "",
            "pinayflix.day",
            "pornhat.com",
            "pinterest.com",
            "eboblack.com",
            "xhaccess.com",
            "",
            "redtube.com",
            "",
            "",
            "",
            "",
            "justthegays.com",
            "meta.ai",
            "ashemaletube.com",
            "threads.com",
            "namevids.me",
            "missav.live",
            "xhamster.desi",
            "",
            "animedao.watch",
            "",
            "",
            "pimpbunny.com",
            "vidara.to",
            "",
            "xhamster1.desi",
            "",
            "",
            "xhamster3.com",
            "",
            "perfectgirls.xxx",
            "",
            "pornone.com",
            "iesdouyin.com",
            "mzansipornvideos.com",
            "tumadouga.jp",
            "",
            "",
            "",
            "pornzog.com",
            "erothots.co",
            "xnxx.health",
            "javmyanmar.com",
            "",
            "samusar.com",
            "",
            "missav.ai",
            "mzansi247.com",
            "",
            "",
            "xhname.com",
            "kantotflix.tv",
            "xvideos3.com",
            "sulasokvids.xyz",
            "",
            "arabx.cam"
    };

    /**
     * All four start as null, so any reader must check or fill them before use.
     */
    public static HashSet siteDomainSet = null;
    public static HashSet blockedDomainSet = null;
    public static HashSet whitelistDomainSet = null;
    public static HashSet<String> remindOpenUrlInTabHosts = null;

    /**
     * Defaults to true when the remote config has no value; the other flags in this class default
     * to false.
     */
    public static boolean isSetAsDefaultBrowserBenefitsEnabled() {
        return RemoteConfig.getInstance().getBoolean("",
                "SetAsDefaultBrowserBenefitsEnabled", true);
    }

    public static boolean isCustomGoogleSearchUrlEnabled() {
        return RemoteConfig.getInstance().getBoolean("", "CustomGoogleSearchUrlEnabled", false);
    }

    /**
     * Falls back to the built-in prefix when orDefault finds no usable remote string;
     * GoogleSearchUrlHelper matches page URLs against this prefix.
     */
    public static String getCustomGoogleSearchUrl() {
        RemoteConfig config = RemoteConfig.getInstance();
        return config.orDefault(
                config.getRawString("", "CustomGoogleSearchUrl"),
                "https://search.example/search?q=");
    }

    @NonNull
    public static HashMap<String, String> getEventConfig(int platform) {
        RemoteConfig config = RemoteConfig.getInstance();

        String namespace;
        switch (platform) {
            case 1:
                namespace = "Facebook";
                break;
            case 2:
                namespace = "Adjust";
                break;
            case 3:
                namespace = "Singular";
                break;
            case 4:
                namespace = "";
                break;
            default:
                // Any other platform value is unsupported
                throw null;
        }

        ConfigObject jsonConfig = config.getConfigObject("", namespace + "Events");
        if (jsonConfig == null) {
            return new HashMap<>(0);
        }

        Iterator<String> iterator = jsonConfig.json.keys();
        HashMap<String, String> eventConfig = new HashMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonConfig.getString(key, null);
            if (value != null) {
                eventConfig.put(key, value);
            }
        }
        return eventConfig;
    }

    /** When on, the domains of getGoogleDomains all show Google's fav icon. */
    public static boolean isGoogleFavIconEnabled() {
        return RemoteConfig.getInstance().getBoolean("", "GoogleFavIconEnabled", false);
    }

    /** The lower-case domains that stand for Google, from the remote config. */
    @NonNull
    public static HashSet<String> getGoogleDomains() {
        // Lower-cases each configured domain so that lookups with a lower-cased host match, and
        // duplicates collapse; for example, A.com and a.com become one entry. A missing array
        // gives an empty set.
        String[] domains = RemoteConfig.getInstance().getStringArray(
                RemoteConfig.fullKey("", "GoogleDomains"), new String[0]);
        HashSet<String> set = new HashSet<>();
        for (String domain : domains) {
            set.add(domain.toLowerCase());
        }
        return set;
    }
}
