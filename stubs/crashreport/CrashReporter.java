package crashreport;

import android.content.Context;

/**
 * Stand-in for the crash-reporting component (an outside library): it holds its core, which
 * takes what it is given and sends nothing.
 */
public final class CrashReporter {
    public final ok.w_2 core;

    public CrashReporter(Context context) {
        this.core = new ok.w_2(context);
    }
}
