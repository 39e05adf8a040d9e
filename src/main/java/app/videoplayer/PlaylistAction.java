/*
 * Pure contract with no default methods: the index methods use int positions and the three
 * progress methods pass a long position.
 */
package app.videoplayer;

import app.playlist.MediaList;

/**
 * What the play list and progress controls ask of the player page: the list and current index,
 * picking an item, the overlay permission check and progress dragging.
 */
public interface PlaylistAction {
    int getCurrentIndex();

    MediaList getCursor();

    void checkOverlayPermission();

    void selectIndex(int index);

    void onProgressTuneStart(long position);

    void onProgressTuneStop(long position);

    void onProgressTuning(long position);
}
