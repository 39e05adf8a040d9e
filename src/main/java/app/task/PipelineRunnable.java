/*
 * Runnable that passes two held objects to one of three static two-argument methods picked by the
 * int code: W1.a for code 0, b_2.a for code 1, and a_2.c for any other value. Both objects are
 * cast to that branch's parameter types.
 */
package app.task;

import android.widget.RelativeLayout;

import com.inmobi.media.W1;

public final class PipelineRunnable implements Runnable {
    public final int i;
    public final Object value0;
    public final Object value1;

    public PipelineRunnable(int i, Object component0, Object component1) {
        this.i = i;
        this.value0 = component0;
        this.value1 = component1;
    }

    @Override
    public final void run() {
        switch (i) {
            case 0:
                W1.a((W1) value0, (RelativeLayout) value1);
                return;
            case 1:
                com.applovin.impl.mediation.b_2.a((com.applovin.impl.mediation.b_2) value0, (com.applovin.impl.e3_2) value1);
                return;
            default:
                com.mbridge.msdk.config.component.pipeline.a_2.c((com.mbridge.msdk.config.component.pipeline.a_2) value0,
                        (com.mbridge.msdk.config.component.base.b_2) value1);
                return;
        }
    }
}
