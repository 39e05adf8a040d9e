/*
 * Adds a switch to a list row and links row clicks to it: a click asks the listener's
 * onToggleRequested with the switch's current state and turns the switch only when the answer is
 * true or no listener is set. The switch's own change callback then passes the new state to
 * onToggle with the row id.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import ui.ThinkItem;

/**
 * A ThinkList row with a switch; a click on the row turns the switch, and every change is passed
 * to the toggle listener with the row's id.
 */
public class ToggleThinkItem extends ThinkItem implements ToggleItem {
    public final SwitchCompat toggleButton;
    private OnToggleListener toggleListener;

    public ToggleThinkItem(Context context, int id, String title, boolean isOn) {
        super(context, id, title);
        toggleButton = new SwitchCompat(context);
        toggleButton.setChecked(isOn);
        // setChecked from setToggleButtonStatus fires this callback too when the state changes, so
        // a change made in code is also reported to onToggle.
        toggleButton.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (toggleListener != null) {
                toggleListener.onToggle(getId(), checked);
            }
        });
        // Taps on the switch reach the row, so every turn is asked for first.
        toggleButton.setClickable(false);
        addView(toggleButton);
        setOnClickListener(view -> {
            if (toggleListener == null || toggleListener.onToggleRequested(getId(), toggleButton.isChecked())) {
                toggleButton.toggle();
            }
        });
    }

    @Override
    public void setToggleButtonClickListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public void setToggleButtonStatus(boolean isOn) {
        toggleButton.setChecked(isOn);
    }
}
