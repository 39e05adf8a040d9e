/*
 * Back-press callback that, while enabled, consumes the back press and does nothing, so the
 * default back action does not run.
 */
package com.velvotra.director.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Do nothing when back is pressed;
    }
}
