/*
 * Holds a PlaylistPopupView in the final field callback and has no behavior of its own.
 */
package com.welvelix.thvideoplayer.ui.view;

/**
 * The play list adapter's selection target: the popup whose callback hears which row was picked.
 */
public final class PlaylistCallback {
    public final PlaylistPopupView callback;

    public PlaylistCallback(PlaylistPopupView popup) {
        this.callback = popup;
    }
}
