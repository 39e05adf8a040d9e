/*
 * Reduces the device language, a region code and the current time-zone offset to short lowercase
 * tags. Any language or region outside a fixed supported set becomes "misc".
 */
package ixvetia;

import android.content.Context;

import androidx.annotation.NonNull;

import app.log.Logger2;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import push.PushManager;
import push.SupportedLocales;

import app.util.StringUtils;

public final class LocaleUtils {
    static {
        String tag = Logger2.tag;
    }

    @NonNull
    public static String getLocale(Context context) {
        String lowerCase = Locale.getDefault().getLanguage().trim().toLowerCase();
        PushManager.getInstance(context).getClass();
        PushManager.pushListener.getClass();
        // The supported-set check runs before the zh test, so a Chinese language only gets the
        // language_country form if the set contains its code.
        if (!SupportedLocales.getLocales().contains(lowerCase)) {
            lowerCase = "misc";
        }
        if (lowerCase.startsWith("zh")) {
            return StringUtils.defaultIfEmpty(app.util.LocaleUtils.getLocale().getLanguage() + "_" + app.util.LocaleUtils.getLocale().getCountry(), "");
        }
        return lowerCase;
    }

    @NonNull
    public static String normalizeRegion(Context context, @NonNull String str) {
        String trim = str.trim().toLowerCase();
        PushManager.getInstance(context).getClass();
        PushManager.pushListener.getClass();
        // Codes are trimmed and lowercased first, so " US " yields "us", while a code missing from
        // the list, such as "xx", yields "misc".
        return !Arrays.asList("ar", "au", "at", "by", "be", "br", "bg", "mm", "ca", "cl", "co", "cz", "dk", "eg", "fi", "fr", "de", "gr", "hk", "hu", "in", "id", "iq", "ie", "it", "jp", "kz", "kr", "lu", "my", "mx", "nl", "nz", "no", "pe", "ph", "pl", "pt", "ro", "ru", "sa", "sg", "sk", "za", "es", "se", "ch", "tw", "th", "tr", "ae", "gb", "us", "vn").contains(trim) ? "misc" : trim;
    }

    @NonNull
    public static String getTimeZoneTag() {
        StringBuilder sb = new StringBuilder("tz_gmt_");
        // The offset is taken at the current moment, so daylight saving counts, and integer
        // division drops partial hours: +5:30 gives tz_gmt_plus_5 and -3:30 gives tz_gmt_minus_3.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        if (offset >= 0) {
            sb.append("plus_");
            sb.append(offset);
        } else {
            sb.append("minus_");
            sb.append(-offset);
        }
        return sb.toString();
    }
}
