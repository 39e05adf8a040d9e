/*
 * Lazily created singleton that hands throwables to a crash reporter reached through its adManager
 * field; until that field is set, reported errors are dropped.
 */
package app.log;

import java.util.Collections;
import java.util.Map;

import app.ui2.DeferredTask;

import crashreport.CrashReporter;

/**
 * Error-reporting singleton; forwards throwables to the configured reporter when one is set.
 */
public final class ErrorReporter {

    public static volatile ErrorReporter instance;
    public static final Logger2 logger = Logger2.forClass(ErrorReporter.class);
    public com.applovin.impl.sdk.ad.q_2 adManager;

    public static ErrorReporter getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built object.
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Report an error.
     */
    public final void reportError(Throwable th) {
        com.applovin.impl.sdk.ad.q_2 adManager = this.adManager;
        if (adManager != null) {
            // The field's a value is cast to CrashReporter, and the throwable is submitted to its
            // common worker pool wrapped in a DeferredTask.
            ok.w_2 sdk = ((CrashReporter) adManager.a).core;
            Map map = Collections.EMPTY_MAP;
            sdk.workers.common.submit(new DeferredTask(sdk, th));
        }
    }
}
