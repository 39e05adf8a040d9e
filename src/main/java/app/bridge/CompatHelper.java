/*
 * Holds small platform accessors together with two callbacks. apply casts its argument to Clock
 * and wraps it in a new DefaultAnalyticsCollector. construct returns a fresh empty TreeMap on each
 * call.
 */
package app.bridge;

import android.content.res.Configuration;
import android.graphics.BlendMode;

import com.google.common.base.Function;

import java.nio.file.attribute.BasicFileAttributes;
import java.util.TreeMap;

import com.google.gson.internal.ObjectConstructor;

import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import io.bidmachine.media3.common.util.Clock;

public final class CompatHelper implements Function, ObjectConstructor {
    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static BlendMode colorDodgeBlendMode() {
        return BlendMode.COLOR_DODGE;
    }

    public static Class basicFileAttributesClass() {
        return BasicFileAttributes.class;
    }

    @Override
    public Object apply(Object o) {
        // An argument that is not a Clock throws ClassCastException before any collector is built.
        return new DefaultAnalyticsCollector((Clock) o);
    }

    @Override
    public Object construct() {
        // Each call builds a new map, so no two callers share one instance.
        return new TreeMap();
    }
}
