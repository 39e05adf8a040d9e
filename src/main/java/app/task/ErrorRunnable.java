/*
 * Runnable that applies one of three two-argument actions, chosen by the int code, to a target and
 * an extra object. Code 0 passes W1 and AdMetaInfo to W1.a, and code 1 passes v9_2 and an
 * IronSourceError to v9_2.b. Any other code forwards an Exception through the AdsRenderer's
 * callback by calling i on the s field of its this$0.
 */
package app.task;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.W1;
import com.ironsource.mediationsdk.logger.IronSourceError;

import gx.e0_2;

import render.AdsRenderer;

public final class ErrorRunnable implements Runnable {
    public final int i;
    public final Object target;
    public final Object obj;
    public ErrorRunnable(int i, Object target, Object obj) {
        this.i = i;
        this.target = target;
        this.obj = obj;
    }

    @Override
    public final void run() {
        int i = this.i;
        Object obj = this.obj;
        Object target = this.target;
        switch (i) {
            case 0:
                W1.a((W1) target, (AdMetaInfo) obj);
                return;
            case 1:
                com.ironsource.v9_2.b((com.ironsource.v9_2) target, (IronSourceError) obj);
                return;
            default:
                AdsRenderer adsRenderer = (AdsRenderer) target;
                Exception exception = (Exception) obj;
                io.bidmachine.media3.exoplayer.d_2.a_2 callback = adsRenderer.callback;
                int apiLevel = e0_2.a;
                callback.this$0.s.i(exception);
                return;
        }
    }
}
