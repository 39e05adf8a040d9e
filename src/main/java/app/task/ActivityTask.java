/*
 * Runnable that picks one of five actions by the int code given to the constructor, each acting on
 * the single target object cast to the type that action expects. Codes 0 to 3 select fixed
 * branches, and any other value, negative ones included, runs the replay branch on a
 * CastWebVideoActivity.
 */
package app.task;

import com.applovin.impl.h6_2;
import com.ironsource.jb_2;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.log.Logger2;

import playback.Period;
import playback.SourcePeriod;

public final class ActivityTask implements Runnable {
    public final int i;
    public final Object target;
    public ActivityTask(Object target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (i) {
            case 0:
                com.inmobi.media.qa_2.b((com.inmobi.media.qa_2) this.target);
                return;
            case 1:
                h6_2.g((h6_2) this.target);
                return;
            case 2:
                jb_2.k((jb_2) this.target);
                return;
            case 3:
                SourcePeriod period = (SourcePeriod) this.target;
                // A released period is skipped, so its callback is never asked to continue loading
                // after release.
                if (!period.released) {
                    Period.Callback callback = period.callback;
                    // getClass() serves as a null check: a null callback throws
                    // NullPointerException here, before the call below.
                    callback.getClass();
                    callback.onContinueLoading(period);
                }
                return;
            default:
                CastWebVideoActivity activity = (CastWebVideoActivity) this.target;
                Logger2 log = CastWebVideoActivity.LOG;
                activity.replayCurrent();
                return;
        }
    }
}
