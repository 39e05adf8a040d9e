/*
 * Declares four Presenter callbacks: prepared with a duration, completed with an id, start and
 * refresh.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface PlayerListener extends Presenter {

    void onPlayerPrepared(long totalDuration);

    void onPlayerCompleted(long downloadId);

    void onPlayerStart();

    void onPlayerRefresh();
}
