/*
 * Declares what a toggle row offers: a listener with a veto hook and a toggle callback, and a
 * setter for the switch state.
 */
package com.welvelix.common.ui.thinklist;

/**
 * A ThinkList row with an on/off switch.
 */
public interface ToggleItem {
    interface OnToggleListener {
        /** Asked before the switch turns, with its current state; false keeps it as it is. */
        default boolean onToggleRequested(int id, boolean isOn) {
            // Without an override, every request is allowed.
            return true;
        }

        void onToggle(int id, boolean isOn);
    }

    void setToggleButtonClickListener(OnToggleListener listener);

    void setToggleButtonStatus(boolean isOn);
}
