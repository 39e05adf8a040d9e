/*
 * Reacts to the dismissal of a UMP consent form. On error it only logs. On success it caches the
 * current consent status label in the ump config store under last_consent_status. In both cases it
 * then runs the supplied BackgroundTask.
 */
package app.ump;

import android.app.Activity;

import app.adapters.ConsentStatusLabels;

import app.task.BackgroundTask;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.log.Logger2;

public final class DismissRunnableListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;
    public final BackgroundTask onDismissed;

    public DismissRunnableListener(Activity activity, BackgroundTask onDismissed) {
        this.activity = activity;
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onConsentFormDismissed(FormError e) {
        Logger2 lg = UmpConsent.logger;
        if (e != null) {
            lg.error("Failed to loadAndShowConsentFormIfRequired. Error: " + (e.getErrorCode() + ": " + e.getMessage()), null);
        } else {
            lg.debug("LoadAndShowConsentFormIfRequired successfully");

            Activity current = activity;
            String label = ConsentStatusLabels.label(UmpConsent.getConsentStatusCode(current));
            lg.debug("Cache last consent status in loadAndShowConsentFormIfRequired:".concat(label));
            // Stored so that UmpPrefs.getLastConsentStatus can read it back during a later
            // handleUmp call.
            UmpPrefs.configPrefs.putString(current, "last_consent_status", label);
        }
        onDismissed.run();
    }
}
