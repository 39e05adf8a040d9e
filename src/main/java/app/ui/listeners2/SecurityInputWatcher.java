/*
 * Text watcher for the security setup input that rechecks validity after every edit. The other two
 * TextWatcher hooks do nothing.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.SetSecurityActivity;

public final class SecurityInputWatcher implements TextWatcher {

    public final SetSecurityActivity activity;

    public SecurityInputWatcher(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // afterTextChanged runs once the editable holds the final text, so the validity check sees
        // the completed edit.
        activity.updateInputValidity();
    }
}
