/*
 * View contract reporting download statistics: peers and speeds, byte counts with ETA, size and
 * priority, plus a Context.
 */
package app.ui.callback2;

import android.content.Context;

import app.view.BaseView;

public interface DownloadProgressView extends BaseView {
    Context getContext();

    void updateStats(int peers, int speed, int downloadSpeed, long eta);

    void setPriority(int priority);

    void updateBytes(long total, long downloaded, long speed, long eta);

    void updateSize(long size);
}
