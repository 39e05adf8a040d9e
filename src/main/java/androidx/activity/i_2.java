/*
 * Runs one deferred action on b, choosing by a, and casts b to the type that action needs. 0 runs
 * the pending runnable of a k_2 once, 1 calls Wd.j, and 2 seeks the player backward within a loop
 * range. 3 clears the subtitle text, 4 hides a task view's loading state, and every other value
 * handles a passcode-lock countdown tick.
 */
package androidx.activity;

import com.ironsource.Wd;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.player.settings.VideoPlayerController;
import app.subtitle2.SubtitleRenderer;
import app.ui.callback2.TaskView;

import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;

import java.util.Date;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class i_2 implements Runnable {
    public final int a;
    public final Object b;

    public i_2(Object target, int kindVal) {
        this.a = kindVal;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1:
                Wd.j((Wd) this.b);
                break;
            case 2:
                {
                    EvtaNexPlayManager.EnlargeToggler fvc = (EvtaNexPlayManager.EnlargeToggler) this.b;
                    EvtaNexPlayManager fvpm = fvc.owner;
                    VideoPlayerController vpc = fvpm.player;
                    // Target is the last known position minus lastSeekTime, or minus it from 0
                    // with no player: 10000 minus 5000 gives 5000.
                    long curPosMs = (vpc != null ? vpc.lastKnownPosition : 0) - fvpm.lastSeekTime;
                    EvtaNexWidgetController fvwc = fvpm.widget;
                    if (fvwc != null) {
                        long loopStartMs = fvwc.loopStartMs;
                        long loopEndMs = fvwc.loopEndMs;
                        // keep the target inside a valid loop range
                        if (loopStartMs >= 0 && loopEndMs >= 0 && loopStartMs < loopEndMs) {
                            if (curPosMs < loopStartMs) {
                                curPosMs = loopStartMs;
                            }
                        }
                    }
                    if (vpc != null) {
                        vpc.seekTo(curPosMs);
                    }
                    // Cleared so the same offset is not applied again by a later run.
                    fvpm.lastSeekTime = 0;
                    break;
                }
            case 3:
                ((SubtitleRenderer) this.b).view.setSubtitleText(null);
                break;
            case 4:
                {
                    TaskView ui = (TaskView) ((DownloadTaskPhotoViewPresenter.ActionCallback) this.b).presenter.view;
                    if (ui != null) {
                        ui.hideTaskLoading();
                    }
                    break;
                }
            // Being default, this also covers 5, negative values and any other unlisted kind.
            default:
                {
                    PasscodeLockActivity activity = (PasscodeLockActivity) ((timer.CountdownTask) this.b).target;
                    PasscodeLockActivity.LOGGER.debug("timerTick");
                    if (activity.lockUntilDate != null) {
                        Date now = new Date();
                        long diff = activity.lockUntilDate.getTime() - now.getTime();
                        // Division truncates toward zero, so diff -500 gives 0 and the lock ends
                        // only once diff reaches -1000.
                        int diffSeconds = (int) (diff / 1000L);
                        if (diffSeconds < 0) {
                            activity.showTip(null);
                            activity.dialPad.setEnabled(true);
                            activity.dialPad.setAlpha(1f);
                            // The timer is cancelled and dropped so no further ticks arrive after
                            // the pad is re-enabled.
                            if (activity.countdownTimer != null) {
                                activity.countdownTimer.cancel();
                                activity.countdownTimer = null;
                            }
                        } else {
                            activity.showTip(activity.getResources().getString(R.string.lock_password_too_many_failed_attempts, Integer.valueOf(diffSeconds)));
                        }
                    }
                    break;
                }
            // Matched by value despite following default; if r.run throws, j.b is not cleared.
            case 0:
                k_2 j = (k_2) this.b;
                Runnable r = j.b;
                if (r != null) {
                    r.run();
                    j.b = null;
                }
                break;
        }
    }
}
