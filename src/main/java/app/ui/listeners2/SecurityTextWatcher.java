/*
 * Text watcher for the security setup screen that logs each change and rechecks input validity
 * after every edit. It runs the same check as SecurityInputWatcher, with debug logging added.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.SetSecurityActivity;

public final class SecurityTextWatcher implements TextWatcher {
    public final SetSecurityActivity activity;

    public SecurityTextWatcher(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SetSecurityActivity.LOG.debug("onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        SetSecurityActivity.LOG.debug("afterTextChanged");
        // This runs after the text has been committed, so updateInputValidity reads the new
        // contents; onTextChanged only logs.
        this.activity.updateInputValidity();
    }
}
