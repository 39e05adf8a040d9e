/*
 * Sits over a floating player window and turns touches into two actions: dragging moves the
 * window, and two taps within 500 ms toggle pause and play. Both paths go through the listener,
 * cast to CoverActionListener, then its controller's enlargeToggle and that toggler's owner
 * manager. The moved flag is set on press and cleared by a drag step, so a lift counts as a tap
 * only if no step passed the 2 px threshold. pressTime and the handler together track whether a
 * first tap is still pending.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.log.Logger2;

import app.player.model.PlaybackState;

import app.player.ui.FloatingWindowView;

import evtanex.CoverActionListener;
import evtanex.EvtaNexPlayManager;

import app.player.settings.VideoPlayerController;

public class FloatingCoverView extends LinearLayout {

    public final Context context;
    /**
     * Bound to the constructing thread's Looper; its only posted work is the 500 ms pressTime
     * reset.
     */
    public final Handler handler = new Handler();
    public boolean moved;
    /**
     * Nonzero while a first tap waits for a second; it holds that tap's elapsedRealtime but is
     * only compared with 0.
     */
    public long pressTime;
    public int lastRawX, lastRawY;
    public ActionListener actionListener;

    static {
        // 触发 Logger 类的初始化
        String tag = Logger2.tag;
    }

    public FloatingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        @SuppressLint("NewApi") int action = event.getAction();
        float localX = event.getX();
        float localY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The drag origin uses raw screen coordinates, which stay valid while the window
                // itself moves under the finger.
                moved = true;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                return true;

            case MotionEvent.ACTION_UP:
                if (moved) {
                    // 500 毫秒内第二次点击：切换暂停/播放
                    if (pressTime > 0) {
                        if (actionListener != null) {
                            EvtaNexPlayManager.EnlargeToggler clickCallback =
                                    ((CoverActionListener) actionListener).controller.enlargeToggle;
                            if (clickCallback != null) {
                                EvtaNexPlayManager manager = clickCallback.owner;
                                VideoPlayerController playerController = manager.player;
                                Runnable refreshRunnable = manager.progressTicker;
                                Handler managerHandler = manager.mainHandler;
                                if (playerController != null) {
                                    // Any state other than Pause counts as playing, so the tap
                                    // pauses; only Pause resumes.
                                    if (playerController.playbackState != PlaybackState.Pause) {
                                        playerController.pausePlayback(true, false);
                                    } else {
                                        playerController.startPlayback(true, false);
                                    }
                                    // The ticker is removed first so it is not queued twice, then
                                    // runs now and again after 120 ms.
                                    managerHandler.removeCallbacks(refreshRunnable);
                                    managerHandler.post(refreshRunnable);
                                    managerHandler.postDelayed(refreshRunnable, 120);
                                }
                            }
                        }
                        // Dropping the pending reset keeps it from clearing the pressTime of a
                        // later first tap.
                        handler.removeCallbacksAndMessages(null);
                        pressTime = 0;
                    } else {
                        // On a first tap nothing happens yet; pressTime marks it, and the runnable
                        // clears it after 500 ms if no second tap comes.
                        handler.postDelayed(() -> {

                            pressTime = 0;

                        }, 500);
                        pressTime = SystemClock.elapsedRealtime();
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // Deltas are measured from the last position that moved the window, so steps of
                // 2 px or less add up until they move it.
                int distanceX = rawX - lastRawX;
                int distanceY = rawY - lastRawY;
                // Example: from a last point of (100, 100), a move to (101, 101) is ignored, while
                // (103, 100) shifts the window 3 px right and becomes the new last point.
                if (Math.abs(distanceX) > 2 || Math.abs(distanceY) > 2) {
                    lastRawX = rawX;
                    lastRawY = rawY;
                    // Any step past the threshold makes the gesture a drag, so its lift no longer
                    // counts as a tap.
                    moved = false;
                    if (actionListener != null) {
                        float moveX = distanceX;
                        float moveY = distanceY;
                        EvtaNexPlayManager.EnlargeToggler moveCallback =
                                ((CoverActionListener) actionListener).controller.enlargeToggle;
                        if (moveCallback != null) {
                            FloatingWindowView.WindowCallbacks windowController = moveCallback.owner.windowHandle;
                            if (windowController != null) {
                                FloatingWindowView window = windowController.floatingView;
                                if (window.getContext() != null) {
                                    FloatingWindowView.LOG.debug("onActionMove, distanceX:" + moveX + ", distanceY:" + moveY);
                                    WindowManager.LayoutParams params = window.mLayoutParams;
                                    // The params are shifted and clampToScreen runs before they
                                    // are handed back to the WindowManager.
                                    params.x += (int) moveX;
                                    params.y += (int) moveY;
                                    window.clampToScreen();
                                    window.windowManager.updateViewLayout(window, window.mLayoutParams);
                                }
                            }
                        }
                    }
                }
                return true;
        }
        // Every action returns true so the view keeps receiving the rest of each gesture.
        return true;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {

    }

}
