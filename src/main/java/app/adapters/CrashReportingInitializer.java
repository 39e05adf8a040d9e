/*
 * Registers three report handlers on opt-in and converts data through a static ad method. Helpers
 * also return a blend mode, build a report record from JSON and join three strings.
 */
package app.adapters;

import android.graphics.BlendMode;

import com.applovin.impl.a3_2;
import com.applovin.impl.j5_2;

public final class CrashReportingInitializer implements transform.Converter, com.facebook.internal.k_2.a_2 {
    public static BlendMode dstIn() {
        return BlendMode.DST_IN;
    }

    /**
     * Parses the JSON string through the record's builder and returns the built record.
     */
    public static com.mbridge.msdk.foundation.same.report.l_2 buildReportRecord(String json) {
        return new com.mbridge.msdk.foundation.same.report.l_2.b_2(json).a();
    }

    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    // Registers the crash, error and ANR report handlers when the feature is enabled.
    @Override
    public void c(boolean isOptedIn) {
        // Both the opt-in flag and the static check must be true; if either is false, no handler
        // is registered.
        if (isOptedIn && com.facebook.k_2.c()) {
            com.facebook.internal.k_2.a(new androidx.datastore.preferences.protobuf.h_2(2),
                    com.facebook.internal.k_2.b_2.CrashReport);
            com.facebook.internal.k_2.a(new com.facebook.appevents.s_2(1), com.facebook.internal.k_2.b_2.ErrorReport);
            com.facebook.internal.k_2.a(new com.facebook.appevents.t_2(1), com.facebook.internal.k_2.b_2.AnrReport);
        }
    }

    @Override
    public Object apply(Object obj) {
        return a3_2.t((j5_2) obj);
    }

}
