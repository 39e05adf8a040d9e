/*
 * Exposes the current player state object and its Timeline.
 */
package app.bridge;

import media.Timeline;

public interface PlayerStateProvider {
    Object getPlayerState();

    Timeline getTimeline();
}
