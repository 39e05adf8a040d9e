package com.welvelix.common.ui.thinklist;

/**
 * A ThinkList row with an on/off switch.
 */
public interface ToggleItem {
    interface OnToggleListener {
        void onToggle(int id, boolean isOn);
    }

    void setToggleButtonClickListener(OnToggleListener listener);

    void setToggleButtonStatus(boolean isOn);
}
