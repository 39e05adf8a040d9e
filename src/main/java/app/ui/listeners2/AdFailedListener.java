/*
 * Reacts to an ad that failed to show on the security setup screen: it logs an error and hides the
 * ad container so no empty space is left.
 */
package app.ui.listeners2;

import android.view.View;

import ads5.AdManager;
import com.drasavik.main.ui.activity.SetSecurityActivity;

public final class AdFailedListener implements AdManager.FailedCallback {
    public final SetSecurityActivity activity;

    public AdFailedListener(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShow() {
        SetSecurityActivity.LOG.error("==> onAdFailedToShow", null);
        activity.adsLayout.setVisibility(View.GONE);
    }
}
