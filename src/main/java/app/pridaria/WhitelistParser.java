/*
 * Parses a JSON config into a JsConfig. The result holds a whitelist of strings, the common
 * script's content and url, a version tag, and m3u8 url pattern rules grouped by key. Of the
 * nested holders, only JsConfig and PatternRule are filled here. On malformed input, parseConfig
 * logs the error and returns null.
 */
package app.pridaria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.log.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WhitelistParser {
    public static final Logger2 LOG = Logger2.forClass(WhitelistParser.class);

    /**
     * whitelist is always a non-null array; m3u8UrlPatterns stays null when "m3u8_url_pattern" is
     * absent.
     */
    public static final class JsConfig {
        public String commonJsContent;
        public String commonJsUrl;
        public HashMap m3u8UrlPatterns;
        public String[] whitelist;
        public String versionTag;
    }

    public static final class PatternRule {
        public String m3u8UrlRegexp;
        public String referrerUrlRegexp;
    }

    public static final class ResultInfo {
        public String value;
        public boolean valid;
    }

    public static final class RuleEntry {
        public String pattern;
        public String targetUrl;
        public String type;
    }

    public static final class RuleGroup {
        public RuleEntry[] rules;
    }

    public static final class StatusInfo {
        public String url;
        public boolean enabled;
    }

    /**
     * A null input makes the JSONObject constructor throw NullPointerException, which is caught
     * like a JSON error. Missing strings become "" through optString. For example,
     * {"whitelist":["a"],"version_tag":"v"} gives whitelist ["a"], versionTag "v", "" for both
     * script fields and null patterns.
     */
    public static JsConfig parseConfig(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONArray optJSONArray = jSONObject.optJSONArray("whitelist");
            ArrayList arrayList = new ArrayList();
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(optJSONArray.getString(i));
                }
            }
            JsConfig jsConfig = new JsConfig();
            jsConfig.whitelist = (String[]) arrayList.toArray(new String[0]);
            jsConfig.commonJsContent = jSONObject.optString("common_js_content");
            jsConfig.commonJsUrl = jSONObject.optString("common_js_url");
            jsConfig.versionTag = jSONObject.optString("version_tag");
            JSONObject optJSONObject = jSONObject.optJSONObject("m3u8_url_pattern");
            if (optJSONObject != null) {
                jsConfig.m3u8UrlPatterns = parsePatternMap(optJSONObject);
            }
            return jsConfig;
        } catch (JSONException | NullPointerException e) {
            LOG.error(null, e);
            return null;
        }
    }

    // Maps each key to the list of its pattern rules; keys without an array are skipped.
    public static HashMap parsePatternMap(JSONObject jSONObject) {
        PatternRule patternRule;
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            ArrayList arrayList = new ArrayList();
            String next = keys.next();
            // For example, {"hls":[{"m3u8_url_regexp":"x"},5]} maps "hls" to one rule with regexp
            // "x" and referrer ""; the non-object 5 is dropped. An empty array still maps its key
            // to an empty list.
            JSONArray optJSONArray = jSONObject.optJSONArray(next);
            if (optJSONArray == null) {
                continue;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    patternRule = new PatternRule();
                    patternRule.m3u8UrlRegexp = optJSONObject.optString("m3u8_url_regexp");
                    patternRule.referrerUrlRegexp = optJSONObject.optString("referrer_url_regexp");
                    arrayList.add(patternRule);
                }
            }
            hashMap.put(next, arrayList);
        }
        return hashMap;
    }
}
