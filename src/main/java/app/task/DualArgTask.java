/*
 * Runs one of two three-argument calls on the target, arg and extra captured at construction. Kind
 * 0 calls qa_2.a with a pi_2 and a Context. Any other kind passes an SDK error reason, a string
 * and a LogEntry to AnalyticsClient.d.
 */
package app.task;

import android.content.Context;

import com.inmobi.media.pi_2;
import com.inmobi.media.qa_2;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.LogEntry;

public final class DualArgTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    /**
     * The int kind comes last, after the three objects; objects given in the wrong order throw a
     * ClassCastException when run.
     */
    public DualArgTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
        this.extra = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                qa_2.a((qa_2) this.target, (pi_2) this.arg, (Context) this.extra);
                return;
            default:
                AnalyticsClient.d((Sdk.SDKError.Reason) this.target, (String) this.arg, (LogEntry) this.extra);
                return;
        }
    }
}
