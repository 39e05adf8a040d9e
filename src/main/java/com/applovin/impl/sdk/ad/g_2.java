/*
 * ActivityResultCallback bound to one FeedbackActivity. The contact field is written only when the
 * result code is RESULT_OK and an Intent came back; a cancelled chooser or a missing Intent leaves
 * the field as it was. If the Intent lacks the account name extra, setText receives null.
 */
package com.applovin.impl.sdk.ad;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * Result of the account chooser that the feedback screen starts: the chosen account name fills
 * the contact field.
 */
public final class g_2 implements ActivityResultCallback<ActivityResult> {
    public final FeedbackActivity activity;

    public g_2(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            activity.contactInput.setText(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        }
    }
}
