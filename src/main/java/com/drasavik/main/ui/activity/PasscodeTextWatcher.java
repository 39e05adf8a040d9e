/*
 * Reacts to every edit of the passcode field on the lock screen. It dims the back button while the
 * field is empty, shows a too-short tip during the Set stage while fewer than four digits are
 * typed, and acts once exactly four are entered. In Verify mode four digits are hashed and
 * compared with the stored pin. In Setup mode four digits advance the Set or ConfirmSet stage.
 */
package com.drasavik.main.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.support.ConfigPrefs;
import app.support.PinLockHelper;
import passcode.PasscodeMode;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PasscodeTextWatcher implements TextWatcher {
    public final PasscodeLockActivity activity;

    public PasscodeTextWatcher(PasscodeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The length is re-read from the activity's field rather than from the Editable argument.
        // For example, typing a third digit gives 3, so the back button becomes opaque and, in the
        // Set stage, the tip is shown.
        int passcodeLength = activity.passcodeInput.getText().toString().length();

        if (passcodeLength > 0) {
            activity.backButton.setAlpha(1.0F);
        } else {
            activity.backButton.setAlpha(0.5F);
        }

        // The tip appears only for lengths 1 to 3, so an empty field or a complete four-digit
        // entry leaves the tip as it was.
        if (activity.stage == PasscodeLockActivity.Stage.Set && passcodeLength > 0 && passcodeLength < 4) {
            String errorMsg = activity.getString(R.string.lockpassword_passcode_too_short, 4);
            activity.tipText.setTextColor(activity.getColor(R.color.th_text_secondary));
            activity.tipText.setText(errorMsg);
            activity.tipText.setVisibility(errorMsg == null ? View.INVISIBLE : View.VISIBLE);
        }

        if (activity.mode == PasscodeMode.Verify) {
            if (activity.stage == PasscodeLockActivity.Stage.Verify && passcodeLength == 4) {
                String input = activity.passcodeInput.getText().toString();
                // A missing stored pin is treated as a match
                String storedPin = ConfigPrefs.prefs.getString(activity, "LockPin", null);
                // Only hashes are compared, so the stored LockPin value must be the PinLockHelper
                // hash of the pin, not the pin itself.
                if (storedPin != null && !storedPin.equals(PinLockHelper.hashPin(input))) {
                    activity.onWrongPasscode();
                } else {
                    ConfigPrefs.checkUnlockFailState(activity);
                    activity.onStageComplete();
                }
            }
        }

        if (activity.mode == PasscodeMode.Setup) {
            if (activity.stage == PasscodeLockActivity.Stage.Set || activity.stage == PasscodeLockActivity.Stage.ConfirmSet) {
                if (passcodeLength == 4) {
                    activity.handleNextInput();
                }
            }
        }
    }
}
