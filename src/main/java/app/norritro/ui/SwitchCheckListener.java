/*
 * Passes each checked-state change of a settings switch straight to that switch item's callback.
 * The SwitchCompat given to the constructor is not kept.
 */
package app.norritro.ui;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsAdapter.SwitchItem item;

    public SwitchCheckListener(SettingsAdapter.SwitchItem switchItem, SwitchCompat switchCompat) {
        this.item = switchItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
        this.item.callback.onChecked(z2);
    }
}
