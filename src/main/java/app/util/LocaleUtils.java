/*
 * Applies the app-chosen locale held in the static overrideLocale. updateLocale rewrites a
 * context's resource configuration in place and also sets the JVM default locale,
 * wrapContextWithLocale returns a new context built from the overridden configuration, and
 * getLocale reports the override or the default. When overrideLocale is null, none of them touch
 * the system locale.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class LocaleUtils {
    public static Locale overrideLocale;
    public static Locale fallbackLocale;

    /**
     * Only language and country are compared, so an override that differs from the current locale
     * only in script or variant is not reapplied.
     */
    public static void updateLocale(Context context) {
        if (overrideLocale == null) {
            return;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equals(overrideLocale.getLanguage()) && country.equals(overrideLocale.getCountry())) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(overrideLocale);
        configuration.setLocales(new LocaleList(overrideLocale));
        // Layout direction follows the locale, so a right-to-left override flips layouts, which
        // AppUtils.isRtl then reports.
        configuration.setLayoutDirection(overrideLocale);
        resources.updateConfiguration(configuration, displayMetrics);
        Locale.setDefault(overrideLocale);
    }

    public static Context wrapContextWithLocale(Context context) {
        if (overrideLocale == null) {
            return context;
        }
        // Unlike updateLocale it applies the override without comparing to the current locale, and
        // it updates the original resources as well before creating the new context.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(overrideLocale);
        configuration.setLocales(new LocaleList(overrideLocale));
        configuration.setLayoutDirection(overrideLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    public static Locale getLocale() {
        Locale locale = overrideLocale;
        return locale != null ? locale : Locale.getDefault();
    }
}
