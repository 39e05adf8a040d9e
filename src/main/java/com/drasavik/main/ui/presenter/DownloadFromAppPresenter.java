/*
 * Holds a countdown timer for its view and, on destroy, cancels that timer and releases the
 * holder.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import android.os.CountDownTimer;

import app.log.Logger2;
import app.ui.callback2.LifecycleListener;

import browser.TimeoutTimer;

import app.mvp.BasePresenter;

public class DownloadFromAppPresenter extends BasePresenter<MvpView> implements LifecycleListener {
    public TimeoutTimer timerHolder = new TimeoutTimer();

    static {
        Logger2.forClass(DownloadFromAppPresenter.class);
    }

    @Override
    public final void onDestroy() {
        TimeoutTimer holder = timerHolder;
        if (holder != null) {
            CountDownTimer timer = holder.timer;
            if (timer != null) {
                timer.cancel();
            }

            // With the holder nulled, a second onDestroy does nothing.
            timerHolder = null;
        }
    }
}
