/*
 * Lazily creates one shared controller that loads cloud streaming detection rules from remote
 * config. It reads url prefixes from "start_with" and regular expressions from "regex" under the
 * vd CloudStreamingDetectionUrlList entry. Empty prefixes are skipped. Regex items that are not
 * strings, are empty after trimming, or fail to compile are skipped, and all but the empty ones
 * are logged. The controller also holds a concurrent url-to-time map, from which
 * CloudStreamingErrorHandler removes a url on error.
 */
package app.streaming;

import android.text.TextUtils;

import app.log.Logger2;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;

public final class SmoothCloudStreamingController {

    public static final Logger2 logger = new Logger2("SmoothCloudStreamingController");

    public static volatile SmoothCloudStreamingController instance;


    /**
     * Double-checked locking. Because instance is volatile, a thread that sees the reference also
     * sees the lists the constructor filled.
     */
    public static SmoothCloudStreamingController getInstance() {
        if (instance == null) {
            synchronized (SmoothCloudStreamingController.class) {
                if (instance == null) {
                    instance = new SmoothCloudStreamingController();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so both lists are empty rather than null
     * when the config object or either array is missing.
     */
    public final ArrayList<String> startPrefixes = new ArrayList<>();// 初始化 prefix 列表
    public final ArrayList<String> regexPatterns = new ArrayList<>();// 初始化 regex 列表

    public SmoothCloudStreamingController() {
        // 1. 从 RemoteConfig 获取配置并初始化
        ConfigObject configObject = RemoteConfig.getInstance().getObject("vd", "CloudStreamingDetectionUrlList");
        // With no config the controller keeps empty rule lists. Rules are read only in this
        // constructor, so later config changes don't reach the existing instance.
        if (configObject == null)
            return;

        ConfigArray startWith = configObject.getArray("start_with");
        ConfigArray regex = configObject.getArray("regex");

        if (startWith != null) {
            // Prefixes are stored as given, without trimming; only null or empty strings are
            // dropped.
            for (int i = 0, size = startWith.array.length(); i < size; i++) {
                String url = startWith.getString(i);
                if (!TextUtils.isEmpty(url))
                    startPrefixes.add(url);
            }
        }
        if (regex != null) {
            JSONArray array = regex.array;
            for (int i = 0, size = array.length(); i < size; i++) {
                Object item = array.opt(i);
                // Non-string items, such as numbers, are logged with their index and skipped
                // rather than converted.
                if (!(item instanceof String)) {
                    logger.error("Invalid type at index " + i + ", expected String", null);
                    continue;
                }
                final String pattern = ((String) item).trim();
                if (!TextUtils.isEmpty(pattern)) {
                    try {
                        // Compiled only to validate. The Pattern object is discarded and the
                        // trimmed source string is stored, so whatever reads regexPatterns has to
                        // compile it again.
                        Pattern.compile(pattern); // 验证合法性
                        regexPatterns.add(pattern);
                    } catch (PatternSyntaxException e) {
                        logger.error(new StringBuilder().append("Invalid regex pattern at index ")
                                .append(i).append(": ").append(pattern)
                                .append(" error: ").append(e.getMessage()).toString(), null);
                    }
                }
            }
        }
    }

    /**
     * Holds a Long time per url key; CloudStreamingErrorHandler removes a url's entry when
     * detection for it fails.
     */
    public final ConcurrentHashMap<String, Long> lastDetectionTimes = new ConcurrentHashMap<>();

}
