/*
 * Holds a fixed controller for the subtitle controller to reach its page callbacks.
 */
package app.player.settings;

/**
 * Gives the subtitle controller the video player controller whose page callbacks it notifies.
 */
public final class PageCallbackHolder {
    public final VideoPlayerController controller;

    public PageCallbackHolder(VideoPlayerController controller) {
        this.controller = controller;
    }
}
