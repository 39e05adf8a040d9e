/*
 * Decides whether consent is required from the device region code alone.
 */
package ads.interstitial;

import android.content.Context;

import java.util.Locale;

import app.ump.UmpConsent;
import app.util.AppUtils;

/**
 * Whether ads must wait for consent: for users in the regions of UmpConsent.eeaCountries.
 */
public final class ConsentHelper {

    public static boolean isConsentRequired(Context context) {
        String region = AppUtils.getRegionCode(context);
        // Upper-casing with the English locale gives the same result under any device locale, so
        // de matches DE; an unknown region gives false.
        return region != null && UmpConsent.eeaCountries.contains(region.toUpperCase(Locale.ENGLISH));
    }
}
