/*
 * Presenter callbacks for speed, range, index and offset, with pause and elapsed-time queries and
 * a tick.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface SpeedView extends Presenter {
    void setSpeed(int bps);

    void setRange(int total, int chunkSize);

    void setIndex(int index, int offset);

    void setOffset(int offset);

    void onTick();

    boolean isPaused();

    long getElapsedTime();
}
