/*
 * Static text helpers: formatting elapsed times, durations and byte sizes in the app locale,
 * bucketing duration strings, extracting hosts, domains and URLs, parsing clock-style durations
 * and producing a SHA-1 hex digest. durationBucket relies on parseDuration, which logs parse
 * failures through the class logger and returns 0 instead of throwing. The logger is the only
 * shared state.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;
import app.task.ActivityListenerNotifier;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些工具类的方法
 */
public final class StringUtils {

    public static final Logger2 log = Logger2.forClass(StringUtils.class);

    /**
     * Uses HH:MM:SS from one hour up and MM:SS below; 3725 gives 01:02:05 and 125 gives 02:05.
     */
    public static String formatHms(final long elapsedSeconds) {
        if (elapsedSeconds >= 3600L) {
            return String.format(LocaleUtils.getLocale(), "%02d:%02d:%02d", elapsedSeconds / 3600L,
                    elapsedSeconds % 3600L / 60, elapsedSeconds % 60);
        }
        return String.format(LocaleUtils.getLocale(), "%02d:%02d", elapsedSeconds % 3600L / 60, elapsedSeconds % 60);
    }

    /**
     * Truncates to whole seconds and drops leading zero units: 3723500 ms gives 1h2m3s, 65000
     * gives 1m5s, 999 gives 0s.
     */
    public static String formatDurationMs(final long durationMs) {
        final long totalSeconds = durationMs / 1000;
        if (totalSeconds >= 3600L) {
            return String.format(LocaleUtils.getLocale(), "%dh%dm%ds", totalSeconds / 3600L,
                    totalSeconds % 3600L / 60, totalSeconds % 60);
        } else if (totalSeconds >= 60) {
            return String.format(LocaleUtils.getLocale(), "%dm%ds", totalSeconds % 3600L / 60, totalSeconds % 60);
        } else {
            return String.format(LocaleUtils.getLocale(), "%ds", totalSeconds % 60);
        }
    }

    /**
     * 按时长分类返回短时长的 key
     */
    public static String durationBucket(final String duration) {
        // Unparseable strings parse to 0 and land in the shortest bucket; 12:30 is 750 seconds, in
        // 10 ~ 30 min, and exactly 300 falls in 5 ~ 10 min.
        if (duration == null) {
            return "";
        }
        final long durationSecond = parseDuration(duration);
        if (durationSecond < 300) {
            return "< 5 min";
        } else if (durationSecond < 600) {
            return "5 ~ 10 min";
        } else if (durationSecond < 1800) {
            return "10 ~ 30 min";
        } else if (durationSecond < 3600) {
            return "30 ~ 60 min";
        } else {
            return "> 1h";
        }
    }

    /**
     * Host as java.net.URL parses it, or null when the URL is malformed.
     */
    @Nullable
    public static String getHost2(final String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Deprecated
    public static String getDomain(final String url) {
        if (url == null) {
            return null;
        }
        // 验证 URL 是否以http://或https://開頭
        final Matcher matcher = Pattern.compile("^https?://(?:[^./:?#]+\\.)?([^./:?#]+\\.[^./:?#]+)(?:[/:?#].*|$)").matcher(url);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Keeps the host's last two labels, or three when the second-to-last is a listed common
     * second-level name: news.example.co.uk gives example.co.uk, a.b.example.org gives
     * example.org.
     */
    public static String getRegistrableDomain(final String url) {
        if (url == null) {
            return null;
        }
        String host = null;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException ignored) {
        }
        if (host == null) {
            return null;
        }
        // 将域名分割成不同部分
        final String[] domainParts = host.split("\\.");
        if (domainParts.length <= 2) {
            return host;
        }
        final HashSet<String> commonSLDs = new HashSet<>(Arrays.asList("com", "co", "org", "net", "gov", "edu")); // 常见二级域名（SLD）列表
        return commonSLDs.contains(domainParts[domainParts.length - 2])
                ? domainParts[domainParts.length - 3] + "." + domainParts[domainParts.length - 2] + "." + domainParts[domainParts.length - 1]
                : domainParts[domainParts.length - 2] + "." + domainParts[domainParts.length - 1];
    }

    /**
     * 格式化文件大小
     *
     * @param decFixed 小数点后的位数
     */
    public static String formatSize(final int decFixed, final long sizeInByte) {
        // Zero prints 0 KB and sizes under 1024 print in bytes; otherwise exp is the floored
        // base-1024 logarithm choosing the unit letter, so 1536 gives exp 1, unit K and value 1.5,
        // formatted with a pattern built from decFixed.
        final long ONE_KB = 1024;
        if (sizeInByte == 0) {
            return "0 KB";
        }
        if (sizeInByte < ONE_KB) {
            return sizeInByte + " B";
        }
        final int exp = (int) (Math.log(sizeInByte) / Math.log(ONE_KB));
        final String prefix = "" + "KMGTPE".charAt(exp - 1);
        return String.format(LocaleUtils.getLocale(), ActivityListenerNotifier.concatWithIndex(decFixed, "%.", "f %sB"),
                sizeInByte / Math.pow(ONE_KB, exp), prefix);
    }

    /**
     * Input must be non-null and not start with a slash. The greedy leading .* makes the match the
     * last URL on the first line holding one, and its final character cannot be punctuation such
     * as a period or comma, so a sentence-ending period is dropped.
     */
    public static String extractUrl(final String input) {
        if (input.startsWith("/")) {
            // 不处理这种鬼字符串
            return null;
        }
        final String regex = "^.*((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]).*$";
        final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
        final Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /** The builder's text followed by first and second. */
    public static String concat(final StringBuilder builder, final String first, final String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Both null and empty strings yield the default.
     */
    public static String defaultIfEmpty(final String str, @NonNull final String defaultStr) {
        if (TextUtils.isEmpty(str)) {
            return defaultStr;
        }
        return str;
    }

    /**
     * Reads plain seconds, M:S or H:M:S, splitting from the last colon leftward: 1:02:03 gives
     * 3723 and 90 gives 90. Empty input, four or more fields or non-numeric parts give 0.
     */
    public static long parseDuration(final String durationStr) {
        if (TextUtils.isEmpty(durationStr)) {
            return 0L;
        }
        try {
            if (durationStr.contains(":")) {
                String str = durationStr;
                int end = Integer.parseInt(str.substring(str.lastIndexOf(":") + 1));
                str = str.substring(0, str.lastIndexOf(":"));

                if (str.contains(":")) {
                    int minute = Integer.parseInt(str.substring(str.lastIndexOf(":") + 1));
                    str = str.substring(0, str.lastIndexOf(":"));
                    return Integer.parseInt(str) * 3600L + minute * 60L + end;
                } else {
                    return Integer.parseInt(str) * 60L + end;
                }
            } else {
                return Integer.parseInt(durationStr);
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            log.error("Failed to parse duration string, duration: " + durationStr, e);
            return 0L;
        }
    }

    /**
     * Hashes the ISO-8859-1 bytes, which are one per char so content.length() covers them all, and
     * writes each digest byte unsigned as two lowercase hex digits, 40 characters in total.
     */
    public static String sha1Hex(final String content) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest digester = MessageDigest.getInstance("SHA-1");
        digester.update(content.getBytes(StandardCharsets.ISO_8859_1), 0, content.length());
        final byte[] sha1Bytes = digester.digest();
        final StringBuilder sha1StringBuilder = new StringBuilder();
        for (final byte b : sha1Bytes) {
            String shaStr = Integer.toHexString(b & 0xFF);
            if (shaStr.length() == 1) sha1StringBuilder.append('0');
            sha1StringBuilder.append(shaStr);
        }
        return sha1StringBuilder.toString();
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The three parts one after the other. */
    public static String join(CharSequence first, String second, String third) {
        return first + second + third;
    }
}
