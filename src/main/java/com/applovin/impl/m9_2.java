/*
 * Kind 1 expects a FeedbackActivity target and starts its attachImageLauncher with the Play
 * services account chooser intent, limited to accounts of type "com.google". Every other kind
 * ignores the click.
 */
package com.applovin.impl;

import android.view.View;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.util.Collections;

/**
 * Click listener chosen by kind. 1: the feedback screen's "choose from account" button opens the
 * Google account chooser, whose result fills the contact field.
 */
public final class m9_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public m9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            FeedbackActivity activity = (FeedbackActivity) target;
            // Because it is launched through the activity's result launcher, the chosen account
            // comes back to that launcher's callback, not to this listener.
            activity.attachImageLauncher.launch(AccountPicker.newChooseAccountIntent(
                    new AccountPicker.AccountChooserOptions.Builder()
                            .setAllowableAccountsTypes(Collections.singletonList("com.google")).build()));
        }
    }
}
