/*
 * Handles dismissal by logging whether the form showed, then caching the current consent status
 * label under last_consent_status. It holds no callback, so callers get no completion signal from
 * it.
 */
package app.ump;

import android.app.Activity;

import app.adapters.ConsentStatusLabels;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.log.Logger2;

public final class ShowFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;

    public ShowFormDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError e) {
        Logger2 lg = UmpConsent.logger;
        if (e != null) {
            lg.error("Failed to show ump form, error: " + e.getMessage() + ", code: " + e.getErrorCode(), null);
        } else lg.debug("Show ump form successfully");

        // Caching also runs after an error, so the stored label is whatever status the SDK holds
        // at that moment.
        Activity current = activity;
        String label = ConsentStatusLabels.label(UmpConsent.getConsentStatusCode(current));
        lg.debug("Cache last consent status in showUmpFormAgain:".concat(label));
        UmpPrefs.configPrefs.putString(current, "last_consent_status", label);
    }
}
