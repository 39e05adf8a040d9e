/*
 * Declares a Presenter-based player contract. Its methods set position, speed, volume and
 * controls, show items, tracks, queues and lists, and report seek, select, pause, resume, end and
 * rename. getPlayerPosition is its only method that returns a value, a long.
 */
package app.ui.callback2;

import java.util.ArrayList;

import app.mvp.Presenter;
import app.network.GoogleSignInHelper;
import cloud.alvania.CloudEntry;

public interface PlayerView extends Presenter {

    void showPlayerPosition(long previousPlayedPosition, long totalDuration, long supportsUrlArgumentsNumber);

    void onPlayerSeek(long speed);

    /**
     * Like showPlayerList and updatePlayerList, this takes a raw ArrayList, so element types are
     * not checked by the compiler.
     */
    void showPlayerQueue(ArrayList playbackPerformance);

    void setPlayerSpeed(int speed);

    long getPlayerPosition();

    void onPlayerSelect(long taskDbPosition);

    void showPlayerTrack(GoogleSignInHelper.AuthToken mediaTracks);

    void setPlayerControls(boolean progressMax, boolean dataChanged);

    void showPlayerItem(CloudEntry loadAll);

    void showPlayerEmpty();

    void hidePlayerControls();

    /**
     * queuePlayerItem, removePlayerItem and showPlayerItem each take a single CloudEntry.
     */
    void queuePlayerItem(CloudEntry newParentPath);

    void removePlayerItem(CloudEntry loadAll);

    void showPlayerList(ArrayList downloads);

    void updatePlayerList(ArrayList count);

    void onPlayerTitle(long error, String previousErrorCount);

    void setPlayerVolume(int volume);

    void onPlayerEnded(long downloadId);

    void onPlayerPause();

    void onPlayerRenamed(long downloadId, String newName);

    void showPlayerRange(ArrayList currentLanguage, long nestedPlaylistIndex, long nestedSelectedTrackGroupIndex);

    void onPlayerResumed(long downloadId);
}
