/*
 * Handles a tap on the landing screen's accept button. It saves the accepted flag in the config
 * preferences, swaps the message and button for a progress bar, then hands off to the consent flow
 * with a follow-up runnable.
 */
package app.ui.listeners2;

import android.view.View;

import ads.interstitial.AdDirector;
import app.callbacks.WaterfallRunnable;
import app.support.ConfigPrefs;
import com.drasavik.main.ui.activity.LandingActivity;

public final class AcceptPrivacyClickListener implements View.OnClickListener {

    public final LandingActivity activity;

    public AcceptPrivacyClickListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is written first, so it is already stored when the consent flow and its
        // follow-up start.
        ConfigPrefs.prefs.putBoolean(activity, "accept_privacy_policy", true);

        LandingActivity activity = this.activity;
        // Hiding both controls stops a second tap from starting the flow again while the progress
        // bar is showing.
        activity.messageText.setVisibility(View.GONE);
        activity.continueButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);

        AdDirector.handleUmp(activity, new WaterfallRunnable(activity, 5));
    }
}
