/*
 * Maps language codes to display names, each written in that language itself.
 */
package app.capture;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public final class LanguageNames {
    /**
     * Regions follow an underscore, as in zh_HK, and getLanguageDisplayName splits on that
     * underscore.
     */
    public static final String[] LANGUAGE_CODES = new String[]{
            "en", "ar", "be", "bg", "cs", "da", "de", "el", "es", "fr", "fi", "he", "hi", "hu",
            "in", "it", "ja", "ko", "ms", "my", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl",
            "sr", "sv", "th", "tr", "uk", "ur", "vi",
            "zh", "zh_HK", "zh_TW"
    };

    /**
     * Null or empty input returns an empty string. The three Chinese codes, plus zh-Hant, get
     * fixed names.
     */
    @NonNull
    public static String getLanguageDisplayName(@Nullable String code) {
        String displayName = "";
        if (!TextUtils.isEmpty(code)) {
            if ("zh".equals(code)) {
                return "简体中文";
            } else if ("zh_TW".equals(code) || "zh-Hant".equals(code)) {
                return "繁體中文（臺灣）";
            } else if ("zh_HK".equals(code)) {
                return "繁體中文（香港）";
            } else {
                // Falls back to the code itself when no display name is found
                displayName = code;
                try {
                    // Splits on "-" or "_" and uses the second part as the region. The name comes
                    // from the language part only, so "de" and "de_AT" both give "Deutsch".
                    String[] parts = code.split("[-_]");
                    Locale locale = parts.length >= 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
                    String language = locale.getDisplayLanguage(locale);
                    if (!TextUtils.isEmpty(language)) {
                        displayName = Character.toUpperCase(language.charAt(0)) + language.substring(1);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return displayName;
    }
}
