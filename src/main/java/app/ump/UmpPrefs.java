/*
 * Maps the cached last_consent_status label back to a status code.
 */
package app.ump;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class UmpPrefs {

    public static final KeyValueStore configPrefs = StoreFactory.create("th_ump_config");

    public static int getLastConsentStatus(Context context) {
        String s = configPrefs.getString(context, "last_consent_status", null);
        if (!TextUtils.isEmpty(s))
            switch (s) {
                case "Required":
                    return 3;
                case "Obtained":
                    return 4;
                case "NotRequired":
                    return 2;
            }

        // Null, empty or unrecognized labels give 1, the code getConsentStatusCode uses for an
        // UNKNOWN SDK status; for example, "Obtained" gives 4.
        return 1;
    }
}
