/*
 * Builds the lookup key list for a locale and a language code, most specific first. For locale
 * "en" and code "US" the keys are "en_US", "en", "US"; empty parts are skipped.
 */
package app.remoteconfig;

import android.text.TextUtils;

import java.util.ArrayList;

public final class ParameterizedKeys extends ActionHost {

    public ParameterizedKeys(String str, String locale, String defaultLangCode, String[] strArr) {
        super(str, strArr);
        ArrayList<String> parameterizedKeys = new ArrayList<>();
        if (!TextUtils.isEmpty(locale) && !TextUtils.isEmpty(defaultLangCode)) {
            parameterizedKeys.add(locale + "_" + defaultLangCode);
        }
        if (!TextUtils.isEmpty(locale)) {
            parameterizedKeys.add(locale);
        }
        if (!TextUtils.isEmpty(defaultLangCode)) {
            parameterizedKeys.add(defaultLangCode);
        }
        // If both inputs are empty the list stays empty, and the keys set by the ActionHost
        // constructor are kept.
        if (parameterizedKeys.size() > 0) {
            this.keys = parameterizedKeys.toArray(new String[0]);
        }
    }

}
