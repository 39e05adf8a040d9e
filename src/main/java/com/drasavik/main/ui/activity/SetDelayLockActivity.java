/*
 * Dialog-hosting activity that asks the lock settings whether a lock dialog should appear and
 * shows it as a tagged dialog fragment. When the config disallows screenshots, it marks its window
 * secure.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.download.ui.SetDelayLockFragment;

import app.support.ConfigPrefs;

import lock.LockSettings;

public class SetDelayLockActivity extends DialogFragmentActivity {
    @Override
    public final boolean shouldShowLock() {
        return !LockSettings.isLockDisabled(this);
    }

    @Override
    public final void showLockDialog() {
        // An IllegalStateException while showing the fragment is dropped, so no dialog appears and
        // the activity keeps running.
        try {
            new SetDelayLockFragment().showSafely(this, "SetDelayLockDialogFragment");
        } catch (IllegalStateException ignore) {
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Block screenshots unless they are allowed
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
