/*
 * Receives the display mode value picked for a screen's items.
 */
package app.ui.contract;

/**
 * A screen that shows its items in the display mode (list or grid) chosen in DisplayModeDialog.
 */
public interface DisplayModeListener {
    void onDisplayModeSelected(int displayMode);
}
