/*
 * Runs an image slideshow for casting in one of two modes. setItems creates a
 * CastControl.ImageSlideshow session, whose handler, advance task, animator and flags drive the
 * slides. addItems instead uses ThinkCastController, with this class's own isRunning and isPaused
 * flags, delayHandler, SlideshowRunnable and a 0–100 progress animator. Every playback method
 * tests imageSession first, so once setItems has run, session mode wins even after addItems. clear
 * pauses, isFinished starts or resumes at 6000 ms per slide, and showEmpty resumes a paused show.
 * onDetached drops every pending callback and animation. Position, selection and loading work is
 * handed to the normal-priority executor.
 */
package com.welvelix.thvideoplayer.ui.presenter;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import app.adapters.AdCallbackStub;
import app.bridge.PresenterHolder;
import app.log.Logger2;
import app.log.ThreadPools;
import app.server.CastControl;
import app.server.SlideshowRestartTask;
import app.server.SlideshowTimerTask;
import app.server.WifiNetworkMonitor;
import app.task.UiTask;
import app.ui.dialog.DelayedActionRunnable;

import cast.tasks.ProgressAnimatorListener;
import cast.tasks.SelectImageRunnable;
import cast.tasks.SlideshowRunnable;

import cast2.ThinkCastController;

import com.applovin.impl.sdk.ad.l_2;

import java.util.ArrayList;

import ui.MvpView;

import app.events.WifiChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player2.PlaylistView;
import player2.VolumeView;
import app.mvp.BasePresenter;

public class CastImagePresenter extends BasePresenter implements PlaylistView {
    public static final Logger2 LOG = new Logger2("CastImagePresenter");

    /**
     * Main-looper handler that ImageStateNotifier posts to. onDetached clears it so no state
     * update reaches a detached view.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public ThinkCastController castManager;
    /**
     * Replaced wholesale, never appended, by addItems and setItems.
     */
    public final ArrayList items = new ArrayList<>();
    public int imageIdx = 0;
    public boolean isRunning = false;
    public boolean isPaused = false;
    public Handler delayHandler;
    /**
     * Delay in milliseconds between auto-advance steps in controller mode, and the progress
     * animator's duration. isFinished sets it to 6000 before the first start.
     */
    public long autoPlaySpeed = 5000L;
    /**
     * Created once and reused, so removeCallbacks on delayHandler can find the exact instance that
     * was posted.
     */
    public SlideshowRunnable autoPlayRunnable;

    public CastControl.ImageSlideshow imageSession;
    /**
     * Ad kept for controller mode. Session mode wraps the ad in a PresenterHolder instead.
     */
    public l_2 pendingAd;

    /**
     * Created lazily by startProgress and reused afterwards. It counts 0 to 100 linearly over
     * autoPlaySpeed.
     */
    public ValueAnimator progressAnimator;

    @Override
    public void onStarted() {
        LOG.debug("==> onStart");

        VolumeView playlistView = (VolumeView) this.view;
        // Closes straight away when the monitor has flagged a changed network, and skips the
        // EventBus subscription in that case.
        if (playlistView != null && WifiNetworkMonitor.getInstance(playlistView.getContext()).wifiChanged) {
            LOG.debug("finish due to ssid change");
            playlistView.dismiss();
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
    public void onViewAttached(MvpView view) {
        VolumeView volumeView = (VolumeView) view;
    }

    @Override
    public void onDetached() {

        // A null token removes every pending callback and message on each handler, so no slide
        // advance or state post fires after detach.
        mainHandler2.removeCallbacksAndMessages(null);

        if(delayHandler!=null) {
            delayHandler.removeCallbacksAndMessages(null);
        }

        if(progressAnimator!=null) {
            progressAnimator.cancel();
        }

        if (imageSession != null) {
            if (imageSession.handler != null && imageSession.advanceTask != null) {
                imageSession.handler.removeCallbacks(imageSession.advanceTask);
            }
            if (imageSession.animator != null) {
                imageSession.animator.cancel();
            }
        }

        VolumeView view = (VolumeView) this.view;
    }

    @Override
    public void setPosition(int position) {
        VolumeView view = (VolumeView) this.view;
        if(view==null){
            return;
        }

        // Needs an attached view. The position is handed to a background task with code 1.
        DelayedActionRunnable runnable = new DelayedActionRunnable( position, 1, this );
        ThreadPools.normalPriorityExecutor.execute(runnable);
    }

    @Override
    public void addItems(ArrayList arrayList) {
        // castManager and delayHandler are always set together here. Other methods rely on this: a
        // non-null castManager implies delayHandler exists, which isFinished needs before posting.
        castManager = ThinkCastController.getInstance();
        delayHandler = new Handler(Looper.getMainLooper());
        items.clear();
        items.addAll(arrayList);
    }

    @Override
    public void setItems(ArrayList arrayList) {

        // Each call builds a fresh looping session from the list, which switches every later call
        // to session mode.
        imageSession = new CastControl.ImageSlideshow(arrayList);
        imageSession.loop = true;

        items.clear();
        items.addAll(arrayList);

    }

    @Override
    public void clear() {

        if (imageSession != null) {
            // Pauses only a show that is running and not already paused. The pending advance is
            // removed so no step fires. The animator is paused rather than cancelled so its
            // progress can resume, and listeners are told playback stopped.
            if (imageSession.running && !imageSession.paused) {
                imageSession.paused = true;
                if (imageSession.handler != null && imageSession.advanceTask != null) {
                    imageSession.handler.removeCallbacks(imageSession.advanceTask);
                }
                if (imageSession.animator != null) {
                    imageSession.animator.pause();
                }
                if (imageSession.slideshowListener != null) {
                    imageSession.slideshowListener.notifyState(false);
                }
                return;
            }
        } else if (castManager != null) {
            if (isRunning && !isPaused) {
                isPaused = true;
                if (delayHandler != null && autoPlayRunnable != null) {
                    delayHandler.removeCallbacks(autoPlayRunnable);
                }
                if (progressAnimator != null) {
                    progressAnimator.pause();
                }

                // Controller mode also calls setMuted(false) on the view. isFinished and showEmpty
                // call setMuted(true) when playback starts.
                VolumeView view = (VolumeView) this.view;
                if (view != null) {
                    view.setMuted(false);
                }
                return;
            }
        }
        return;
    }

    @Override
    public boolean isPlaying() {
        // Reports the running flag only, so a paused show still counts as playing.
        if (imageSession != null) {
            return imageSession.running;
        } else if (castManager != null) {
            return isRunning;
        }
        return false;
    }

    @Override
    public boolean isFinished() {
        // Starts or resumes the slideshow. It returns false only when a session is already running
        // unpaused, or when neither mode is set up.
        if (imageSession != null) {
            if ((imageSession.running && !imageSession.paused)) {
                return false;
            }

            // Example: for a paused session this sets 6000 ms, posts the advance task for 6 s
            // later, restarts the animation and notifies true, then returns true.
            imageSession.intervalMs = 6000L;
            imageSession.running = true;
            imageSession.paused = false;
            if (imageSession.handler == null) {
                imageSession.handler = new Handler(Looper.getMainLooper());
            }
            if (imageSession.advanceTask == null) {
                imageSession.advanceTask = new SlideshowTimerTask(imageSession);
            }
            imageSession.handler.postDelayed(imageSession.advanceTask, imageSession.intervalMs);
            imageSession.startAnimation();
            if (imageSession.slideshowListener != null) {
                imageSession.slideshowListener.notifyState(true);
            }
            return true;
        } else {
            // Controller mode returns true even when it is already running and nothing changes.
            if (castManager == null) {
                return false;
            }
            autoPlaySpeed = 6000L;
            if (!isRunning || isPaused) {
                isRunning = true;
                isPaused = false;
                if (autoPlayRunnable == null) {
                    autoPlayRunnable = new SlideshowRunnable(this);
                }
                // The delay is hard-coded to 6000 here, matching the autoPlaySpeed set just above.
                delayHandler.postDelayed(autoPlayRunnable, 6000L);
                startProgress();
                VolumeView view = (VolumeView) this.view;
                if (view != null) {
                    view.setMuted(true);
                }
            }
        }
        return true;
    }

    @Override
    public void showEmpty() {
        if (imageSession != null) {
            // Resumes only a paused show. The advance is re-posted after intervalMs and a restart
            // task is posted on a lazily created main-looper handler.
            if (imageSession.running && imageSession.paused) {
                imageSession.paused = false;
                if (imageSession.handler != null && imageSession.advanceTask != null) {
                    imageSession.handler.postDelayed(imageSession.advanceTask, imageSession.intervalMs);
                }
                if (imageSession.uiHandler == null) {
                    imageSession.uiHandler = new Handler(Looper.getMainLooper());
                }
                imageSession.uiHandler.post(new SlideshowRestartTask(imageSession));
                if (imageSession.slideshowListener != null) {
                    imageSession.slideshowListener.notifyState(true);
                }
            }
        } else if (castManager != null) {
            // Trace: isPaused is cleared, so the inner check is always true. The first post is
            // removed and posted again, leaving exactly one advance pending after autoPlaySpeed,
            // and resetProgress restarts the bar from 0.
            if (isRunning && isPaused) {
                isPaused = false;
                if (delayHandler != null && autoPlayRunnable != null) {
                    delayHandler.postDelayed(autoPlayRunnable, autoPlaySpeed);
                }

                if(isRunning && !isPaused) {
                    if(delayHandler != null && autoPlayRunnable !=null) {
                        delayHandler.removeCallbacks(autoPlayRunnable);
                        delayHandler.postDelayed(autoPlayRunnable, autoPlaySpeed);
                    }
                    resetProgress();
                }

                VolumeView view = (VolumeView) this.view;
                if (view != null) {
                    view.setMuted(true);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        UiTask runnable = new UiTask(this, 4);
            ThreadPools.normalPriorityExecutor.execute(runnable);
    }

    @Override
    public void hideLoading() {
        VolumeView view = (VolumeView) this.view;
        if (view == null) {
            return;
        }

        // Falls back to the controller singleton when addItems never ran. The view is needed only
        // for its context.
        ThinkCastController controller = castManager != null ? castManager : ThinkCastController.getInstance();
        controller.stopPlay(view.getContext(), new AdCallbackStub());
    }

    @Override
    public void showAd(l_2 ad) {
        // With neither mode set up, the ad is dropped.
        if (imageSession != null) {
            imageSession.presenterHolder = new PresenterHolder(this, ad);
        } else if (castManager != null) {
            pendingAd = ad;
        }
    }

    @Override
    public void setSelected(int selected) {
        SelectImageRunnable runnable = new SelectImageRunnable(this, selected);
        ThreadPools.normalPriorityExecutor.execute(runnable);
    }

    public final void startProgress() {
        // The duration is fixed when the animator is built. A later change to autoPlaySpeed only
        // applies through resetProgress.
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, 100);
            progressAnimator.setDuration(autoPlaySpeed);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new ProgressAnimatorListener(this));
        }

        progressAnimator.start();
    }

    public final void resetProgress() {
        if(progressAnimator!=null) {
            // Cancel, re-range and re-time, then restart only when the show is running and not
            // paused, so a paused show keeps a stopped bar.
            progressAnimator.cancel();
            progressAnimator.setIntValues(0, 100);
            progressAnimator.setDuration(autoPlaySpeed);
            if(isRunning && !isPaused) {
                progressAnimator.start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiChangedEvent event) {
        LOG.debug("==> WifiNetworkChangedEvent");
        VolumeView view = (VolumeView) this.view;
        if (view == null) {
            return;
        }

        // A Wi-Fi change closes the view whatever the slideshow state.
        view.dismiss();
    }
}
