/*
 * Handles clicks on a settings switch row by asking the owning SwitchItem's callback whether the
 * switch may change, passing it the switch itself.
 */
package app.norritro.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * The item whose callback decides whether the change is allowed.
     */
    public final SettingsAdapter.SwitchItem owner;
    public final SwitchCompat switchCompat;

    public SwitchClickListener(SettingsAdapter.SwitchItem switchItem, SwitchCompat switchCompat) {
        owner = switchItem;
        this.switchCompat = switchCompat;
    }

    @Override
    public final void onClick(View view) {
        // Flip the switch back when the callback rejects the change.
        if (!owner.callback.canChange(switchCompat)) {
            switchCompat.setChecked(!switchCompat.isChecked());
        }
    }
}
