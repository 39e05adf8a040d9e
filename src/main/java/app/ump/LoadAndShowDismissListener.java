/*
 * Handles dismissal for handleUmp's cached-form path. On success it notifies the UmpCallback and
 * then caches the current consent status label under last_consent_status. On error it only logs,
 * so onComplete is not called from here.
 */
package app.ump;

import android.app.Activity;

import app.adapters.ConsentStatusLabels;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.log.Logger2;

public final class LoadAndShowDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final UmpCallback callback;
    public final Activity activity;

    public LoadAndShowDismissListener(Activity activity, UmpCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError e) {
        Logger2 lg = UmpConsent.logger;

        if (e == null) {
            // onComplete runs before the status is cached, so anything it reads from
            // last_consent_status is still the previous label.
            callback.onComplete();

            Activity current = activity;
            String label = ConsentStatusLabels.label(UmpConsent.getConsentStatusCode(current));
            lg.debug("Cache last consent status in loadAndShowConsentFormIfRequired:".concat(label));
            UmpPrefs.configPrefs.putString(current, "last_consent_status", label);
        } else
            lg.error("Failed to loadAndShowConsentFormIfRequired, errorCode: " + e.getErrorCode() + ", errorMsg: " + e.getMessage(), null);
    }
}
