/*
 * Runs one deferred action on b, choosing by a. 0 passes a k_2 to k_2.a, 1 calls Wd.h, and 2 hands
 * a token listener to UnityAds.b. 3 seeks the player forward within a loop range, and every other
 * value forces an ActivityTracker into the foreground.
 */
package androidx.activity;

import com.ironsource.Wd;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;

import app.log.ActivityTracker;
import app.player.settings.VideoPlayerController;

import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;

public final class j_2 implements Runnable {
    public final int a;
    public final Object b;

    public j_2(Object target, int kindVal) {
        this.a = kindVal;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1:
                Wd.h((Wd) this.b);
                break;
            case 2:
                UnityAds.b((IUnityAdsTokenListener) this.b);
                break;
            case 3:
                {
                    EvtaNexPlayManager.EnlargeToggler fvc = (EvtaNexPlayManager.EnlargeToggler) this.b;
                    EvtaNexPlayManager fvpm = fvc.owner;
                    VideoPlayerController vpc = fvpm.player;
                    // Forward counterpart of the backward seek: 10000 plus a lastProgressTime of
                    // 5000 gives 15000, which a loop ending at 12000 lowers to 12000.
                    long curPosMs = (vpc != null ? vpc.lastKnownPosition : 0) + fvpm.lastProgressTime;
                    EvtaNexWidgetController fvwc = fvpm.widget;
                    if (fvwc != null) {
                        long loopStartMs = fvwc.loopStartMs;
                        long loopEndMs = fvwc.loopEndMs;
                        // keep the target inside a valid loop range
                        if (loopStartMs >= 0 && loopEndMs >= 0 && loopStartMs < loopEndMs) {
                            if (curPosMs > loopEndMs) {
                                curPosMs = loopEndMs;
                            }
                        }
                    }
                    if (vpc != null) {
                        vpc.seekTo(curPosMs);
                    }
                    // Reset so the next step starts from zero.
                    fvpm.lastProgressTime = 0;
                    break;
                }
            default:
                ActivityTracker tracker = (ActivityTracker) this.b;
                ActivityTracker.LOGGER.debug("200ms timeout before onResume trigger, force doOnGoForeground");
                // Cleared before doOnGoForeground so the tracker no longer holds this finished
                // timeout.
                tracker.timeoutTask = null;
                tracker.doOnGoForeground();
                break;
            case 0:
                k_2.a((k_2) this.b);
                break;
        }
    }
}
