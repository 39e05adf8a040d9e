/*
 * Declares a BaseView that sets items and shuffle state, each with a count, shows, plays, removes
 * or toggles items by id, and exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.List;

import app.view.BaseView;

public interface PlaylistView extends BaseView {

    void setPlaylistItems(int count, List playlistItems);

    void setPlaylistShuffle(int count, boolean total);

    void showPlaylistItem(long taskId);

    void removePlaylistItems(long[] recipientIds);

    Context getContext();

    void playPlaylistItem(long taskId);

    void togglePlaylistItems(long[] recipientIds, boolean select);
}
