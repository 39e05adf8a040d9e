/*
 * Lets a dialog-only screen choose, on first creation, which dialog to show through overridable
 * checks tried in a fixed order. With every check left at its default of false, showDialogFragment
 * runs.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;

import app.mvp.Presenter;

/**
 * A screen that only hosts a dialog: on first creation it shows either the bottom-sheet form or
 * the dialog-fragment form. Subclasses name the check and the bottom-sheet form after their
 * dialog (shouldUseBottomSheet/showBottomSheetDialog, shouldShowLock/showLockDialog,
 * shouldShowBatteryPermissionPrompt/showBatteryPermissionPromptOnce).
 */
public abstract class DialogFragmentActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    public boolean shouldUseBottomSheet() {
        return false;
    }

    public void showBottomSheetDialog() {
    }

    public boolean shouldShowLock() {
        return false;
    }

    public void showLockDialog() {
    }

    public boolean shouldShowBatteryPermissionPrompt() {
        return false;
    }

    public void showBatteryPermissionPromptOnce() {
    }

    public void showDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen shows nothing, so no second copy is stacked on a dialog fragment that
        // the fragment manager restores.
        if (savedInstanceState != null) {
            return;
        }
        // The first check that passes wins. A subclass that returns true from both
        // shouldUseBottomSheet and shouldShowLock only shows the bottom sheet.
        if (shouldUseBottomSheet()) {
            showBottomSheetDialog();
        } else if (shouldShowLock()) {
            showLockDialog();
        } else if (shouldShowBatteryPermissionPrompt()) {
            showBatteryPermissionPromptOnce();
        } else {
            showDialogFragment();
        }
    }
}
