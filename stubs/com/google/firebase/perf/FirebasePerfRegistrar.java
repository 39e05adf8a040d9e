// Stand-in for Firebase Performance: its component registrar; the components it makes are the
// stand-in's own (nothing is measured or sent beyond this process).
package com.google.firebase.perf;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.transport.TransportManager;

public final class FirebasePerfRegistrar {
    private static AppStartTrace appStartTrace;

    private FirebasePerfRegistrar() {
    }

    /** Makes the performance component from the container; it hands on the metrics transport. */
    @NonNull
    public static Object a(@NonNull Object container) {
        return TransportManager.getInstance();
    }

    /** Makes the early component, which measures app start; one per process. */
    @NonNull
    public static synchronized Object b(@NonNull Object qualifier, @NonNull Object container) {
        if (appStartTrace == null) {
            appStartTrace = new AppStartTrace(TransportManager.getInstance());
        }
        return appStartTrace;
    }
}
