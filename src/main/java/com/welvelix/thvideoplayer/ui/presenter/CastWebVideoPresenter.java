/*
 * Routes web-video cast controls from a ZoomView to background work. Most control methods build a
 * one-shot task and run it on the normal-priority executor, so the caller returns immediately. The
 * only local state is a main-looper handler and a Timer/TimerTask pair. hideFullscreen starts a
 * 500 ms poll that posts AnalyticsRunnable to the handler, start2 stops it, and onDetached clears
 * the handler's queue. reset installs a CastWebListener on CastControl. A WifiChangedEvent, or a
 * network already flagged as changed at start, closes the view.
 */
package com.welvelix.thvideoplayer.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.datastore.preferences.protobuf.v_2;

import app.log.Logger2;
import app.log.ThreadPools;
import app.server.CastControl;
import app.server.WifiNetworkMonitor;
import app.task.DelegatingRunnable;

import cast.tasks.AnalyticsRunnable;
import cast.tasks.CastWebListener;
import cast.tasks.DecrementRunnable;
import cast.tasks.IncrementRunnable;
import cast.tasks.SeekRunnable;
import cast.tasks.SendControlRunnable;
import cast.tasks.SendControlRunnable2;
import cast.tasks.SendControlRunnable3;
import cast.tasks.SpaceSkipRunnable;
import cast.tasks.VolumeToggleRunnable;

import com.applovin.impl.communicator.b_2;
import com.applovin.impl.e9_2;

import java.util.Timer;
import java.util.TimerTask;

import ui.MvpView;

import app.events.WifiChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player2.MediaPlayerView;
import player2.ZoomView;
import app.mvp.BasePresenter;

public class CastWebVideoPresenter extends BasePresenter implements MediaPlayerView {

    public static final Logger2 LOG = new Logger2("CastWebVideoPresenter");
    /**
     * Created in the constructor so the polling task has a handler even before any view attaches.
     */
    public Handler handler;
    /**
     * Together with timerTask, both are non-null only while the poll runs.
     */
    public Timer timer;
    public TimerTask timerTask;

    public CastWebVideoPresenter() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onViewAttached(MvpView view) {
        ZoomView zoomView = (ZoomView) view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDetached() {
        // Drops AnalyticsRunnable posts still queued from the poll.
        handler.removeCallbacksAndMessages(null);
        ZoomView view = (ZoomView) this.view;
    }

    @Override
    public void onStarted() {
        LOG.debug("==> onStart");

        ZoomView playerView = (ZoomView) this.view;
        if (playerView != null && WifiNetworkMonitor.getInstance(playerView.getContext()).wifiChanged) {
            LOG.debug("finish due to ssid change");
            playerView.dismiss();
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStopped() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void reset() {
        // Installed through a static call on CastControl, with this presenter passed into the
        // listener.
        CastControl.setListener(new CastWebListener(this));
    }

    @Override
    public void prepare() {
        DelegatingRunnable start = new DelegatingRunnable(2);
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void start2() {
        // Both references are nulled after cancelling because a cancelled java.util.Timer cannot
        // schedule again. hideFullscreen therefore needs fresh objects each time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void pause() {
        IncrementRunnable start = new IncrementRunnable();
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void showControls() {
        SendControlRunnable start = new SendControlRunnable();
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void hideControls() {
        SendControlRunnable3 start = new SendControlRunnable3();
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void unmute() {
        com.facebook.appevents.b_2 start = new com.facebook.appevents.b_2(1);
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void mute() {
        SpaceSkipRunnable start = new SpaceSkipRunnable();
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void release() {
        VolumeToggleRunnable start = new VolumeToggleRunnable(0);
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void stop2() {
        com.facebook.appevents.j_2 start = new com.facebook.appevents.j_2(1);
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void getDuration() {
        SendControlRunnable2 start = new SendControlRunnable2();
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void seekTo(int msec) {
        // The seek target in milliseconds is captured by the task and used when it runs on the
        // executor.
        SeekRunnable start = new SeekRunnable(msec);
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void showFullscreen() {
        DecrementRunnable start = new DecrementRunnable();
        ThreadPools.normalPriorityExecutor.execute(start);
    }

    @Override
    public void hideFullscreen() {
        // Stopping any previous poll first keeps at most one timer running.
        this.start2();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so work is posted onto the main
                // handler.
                handler.post(new AnalyticsRunnable());
            }
        };
        // No initial delay, then a 500 ms period. After 2 s, five posts have been made (at 0, 0.5,
        // 1, 1.5 and 2 s).
        timer.schedule(timerTask, 0, 500);
    }

    @Override
    public void showMessage(int ss, String id) {
        // The task chosen depends on v_2.a(ss). Only its results 1 and 0 send the id to a task;
        // any other result is logged.
        switch (v_2.a(ss)) {
            case 1:
                e9_2 remoteAudioRunnable = new e9_2(id, 5);
                ThreadPools.normalPriorityExecutor.execute(remoteAudioRunnable);
                break;
            case 0:
                b_2 r = new b_2(id,4);
                ThreadPools.normalPriorityExecutor.execute(r);
                break;
            default:
                String name = "null";
                // The logged name comes from ss itself: 1, 2 and 3 give Video, Audio and Image,
                // and any other value leaves "null".
                switch (ss) {
                    case 1: {
                        name = "Video";
                        break;
                    }
                    case 2: {
                        name = "Audio";
                        break;
                    }
                    case 3: {
                        name = "Image";
                        break;
                    }
                }
                LOG.error("playMedia: unknown type " + name, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiChangedEvent event) {
        LOG.debug("==> WifiNetworkChangedEvent");
        ZoomView view = (ZoomView) this.view;
        if (view == null) {
            return;
        }

        view.dismiss();
    }
}
