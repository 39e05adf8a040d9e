/*
 * UMP callback for the debug screen: on completion it shows a short toast and rebuilds the
 * activity's diagnostic list so the consent rows show the updated state.
 */
package com.velvotra.director.activity;

import android.widget.Toast;

import app.ump.UmpCallback;

public final class UmpUpdateListener implements UmpCallback {
    public final AdsDebugActivity activity;

    public UmpUpdateListener(AdsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Toast.makeText(activity, "Update UMP complete", Toast.LENGTH_SHORT).show();
        activity.buildDiagnosticItems();
    }
}
