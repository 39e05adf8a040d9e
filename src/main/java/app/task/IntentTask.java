/*
 * Defers one of two two-argument static calls as a Runnable. Kind 0 passes an Intent and a Context
 * to ak_2.a, and any other kind calls B2.M.
 */
package app.task;

import android.content.Context;
import android.content.Intent;

import com.inmobi.media.ak_2;
import com.ironsource.B2;
import com.ironsource.yg_2;

public final class IntentTask implements Runnable {

    public final int kind_;

    public final Object arg0;

    public final Object arg1;

    public IntentTask(int kind, Object arg0, Object arg1) {
        kind_ = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                ak_2.a((Intent) arg0, (Context) arg1);
                break;
            }
            default: {
                // Every kind other than 0 ends here.
                B2.M((B2) arg0, (yg_2) arg1);
            }
        }
    }
}
