/*
 * Runnable that passes its target to one of two static helpers by kind. For any other kind, it
 * sets flag C on the target and then calls t().
 */
package app.task;

import com.inmobi.media.l1_2;
import f5.o_2;

public final class FlagRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public FlagRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:  l1_2.b((l1_2)this.target); return;
            case 1:  com.applovin.impl.c2_2.E((com.applovin.impl.c2_2)this.target); return;
            // C is set before t() runs, so t() already sees the flag as true.
            default: ((o_2)this.target).C = true; ((o_2)this.target).t(); return;
        }
    }
}
