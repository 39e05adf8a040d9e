/*
 * Base activity for dialog-hosting screens that sets FLAG_SECURE on its window at creation
 * whenever screenshots are not allowed.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import app.support.ConfigPrefs;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

public abstract class VDBaseDialogFragmentActivity extends DialogFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once, after super.onCreate.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

    }
}
