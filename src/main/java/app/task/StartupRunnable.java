/*
 * Runnable whose kinds 0 and 1 forward ad events to static helpers. Any other kind starts the
 * consent flow once remote config is ready. It wraps the activity and callback in a kind-3
 * ConsentFlowRunnable. That runnable either runs at once or is deferred to a RemoteConfigWaitTimer
 * stored on AdDirector.
 */
package app.task;

import ads.interstitial.AdDirector;
import ads.interstitial.RemoteConfigWaitTimer;
import android.app.Activity;
import android.os.CountDownTimer;

import app.log.Logger2;
import app.remoteconfig.RemoteConfig;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Uk;
import app.ump.UmpCallback;

public final class StartupRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public StartupRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: Uk.a((Uk) this.target, (AdMetaInfo) this.arg); break;
            case 1: MaxFullscreenAdImpl.b_2.c((MaxFullscreenAdImpl.b_2) this.target, (MaxAd) this.arg); break;
            default: {
                Activity activity = (Activity) this.target;
                UmpCallback callback = (UmpCallback) this.arg;
                // Kind 3 falls to the default case of ConsentFlowRunnable, which is its consent
                // branch.
                ConsentFlowRunnable consentFlow = new ConsentFlowRunnable(3, activity, callback);
                Logger2 logger = AdDirector.logger;
                logger.debug("waitForRemoteConfigReady");
                // A timer left from an earlier call is cancelled and cleared first. A repeated
                // call therefore replaces the pending wait instead of adding a second one.
                CountDownTimer timer = AdDirector.remoteConfigTimer;
                if (timer != null) {
                    timer.cancel();
                    AdDirector.remoteConfigTimer = null;
                }
                // When config is ready, the flow runs synchronously on this thread. Otherwise the
                // new timer is kept in AdDirector.remoteConfigTimer so a later call can cancel it.
                if (RemoteConfig.getInstance().ready) {
                    logger.debug("Remote config is already ready, no need to wait");
                    consentFlow.run();
                } else {
                    (AdDirector.remoteConfigTimer = new RemoteConfigWaitTimer(consentFlow)).start();
                }
                break;
            }
        }
    }
}
