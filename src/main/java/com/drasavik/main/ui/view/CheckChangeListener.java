/*
 * Lets one listener type serve two different bars, because every method has an empty default body.
 * Several of the later defaults forward to an earlier method. A listener can therefore override
 * the specific method, such as onListVisibilityChanged, and still hear the bar's generic call.
 * Overriding the forwarding method itself replaces the forward.
 */
package com.drasavik.main.ui.view;

/**
 * Hears the video group bar and the image filter bar of the media select sheet. Each bar calls
 * the methods of its own controls; a listener overrides the ones of the bar it serves, and the
 * rest do nothing.
 */
public interface CheckChangeListener {
    /** A plain check change of the video group. */
    default void onCheckedChanged(boolean checked) {
    }

    /** The video group's feedback button was tapped. */
    default void onShowPlayTips() {
    }

    /** The video group's select-all box was set or cleared. */
    default void onSelectAllChanged(boolean selected) {
    }

    /** The image list was shown or hidden. */
    default void onListVisibilityChanged(boolean visible) {
    }

    /** The image sort order changed: 0 or 1. */
    default void onSortTypeChanged(int type) {
    }

    /** The image size filter changed: 10, 11 or 12. */
    default void onFilterTypeChanged(int type) {
    }

    /** The image select-all box was set or cleared. */
    default void onCheckAllChanged(boolean checked) {
    }

    /** A bar's expand control was toggled: the image bar shows or hides its list. */
    default void onExpandChanged(boolean expanded) {
        // Forwarding means a listener that overrides only onListVisibilityChanged also hears the
        // expand toggle.
        onListVisibilityChanged(expanded);
    }

    /** The image bar's check box was tapped. */
    default void onCheckChanged(boolean checked) {
        // Goes to onCheckAllChanged, so overriding that one method covers the tap.
        onCheckAllChanged(checked);
    }

    /** The video bar's feedback button was tapped. */
    default void onCheckChanged() {
        // The no-argument overload goes to onShowPlayTips and is separate from
        // onCheckChanged(boolean).
        onShowPlayTips();
    }

    /** The image bar's size filter was picked. */
    default void onSizeFilterChanged(int size) {
        // The size value is passed through unchanged to onFilterTypeChanged.
        onFilterTypeChanged(size);
    }
}
