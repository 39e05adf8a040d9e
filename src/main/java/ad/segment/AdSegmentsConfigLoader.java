/*
 * Reads the EcpmSegments object from the ads remote-config group and turns it into a SegmentConfig
 * whose segments are sorted by eCPM threshold, highest first. A missing object, an unknown mode,
 * an empty mediation or a missing or empty segments array each yields the no-argument
 * SegmentConfig, whose isEnabled is false because its mode is null. In count mode only count is
 * filled and duration stays 0. In duration mode only duration is filled and count stays 0.
 */
package ad.segment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.Logger2;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdSegmentsConfigLoader {

    public static final Logger2 LOG = new Logger2(
            "AdSegmentsRemoteConfigHelper");

    @NonNull
    public static SegmentConfig loadConfig() {

        // The log message treats a null result as the case where nothing is configured.
        final ConfigObject object = RemoteConfig.get()
                .getObject("ads", "EcpmSegments");
        if (object == null) {

            LOG.debug("No ads_EcpmSegments configured");
            return new SegmentConfig();
        }

        final String mode = object.getString("mode", null);
        final String segmentMode;
        int count = 0;
        long duration = 0L;
        // Mode matching ignores case, but the stored mode is always the lower-case "count" or
        // "duration", which the controller compares case-sensitively.
        if ("count".equalsIgnoreCase(mode)) {
            segmentMode = "count";
            // 1 is passed as the default for count_value.
            count = object.reader.getInt(object.json, "count_value", 1);

        } else if ("duration".equalsIgnoreCase(mode)) {
            segmentMode = "duration";
            // The default duration is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
            duration = object.getLong(24 * 60 * 60 * 1000L, "duration_value");

        } else {
            LOG.error("Error config format, unexpected mode: "
                    + mode, null);
            return new SegmentConfig();
        }

        final String mediation = object.getString("mediation", null);
        // TextUtils.isEmpty rejects both null and "", so either ends loading.
        if (TextUtils.isEmpty(mediation)) {
            LOG.error("Error config format, unexpected mediation: "
                    + mediation, null);
            return new SegmentConfig();
        }

        final ConfigArray modelArray = object.getArray("segments");
        if (modelArray == null || modelArray.array.length() <= 0) {
            LOG.error("Error config format, unexpected segments: "
                    + modelArray, null);
            return new SegmentConfig();
        }

        // The config is built before the segments are parsed, and its list is filled only after
        // sorting.
        final SegmentConfig segmentConfig = new SegmentConfig(duration, segmentMode, mediation, count);

        final List<AdSegment> segments = new ArrayList<>();
        final int length = modelArray.array.length();
        for (int i = 0; i < length; i++) {
            final ConfigObject object1 = modelArray.getObject(i);
            final String name = object1.getString("name", null);
            // ecpm is read without a default value, unlike the string fields, which default to
            // null.
            final double ecpm = object1.reader.getDouble(object1.json, "ecpm");
            final String interstitial = object1.getString("interstitial", null);
            object1.getString("rewarded", null);
            final String navs = object1.getString("native", null);
            final String banner = object1.getString("banner", null);
            final String appOpen = object1.getString("app_open", null);
            final String appOpenAdmobFallback = object1.getString("app_open_admob_fallback", null);
            final boolean appOpenAdmobAlwaysFallback = object1.getBoolean("app_open_admob_always_fallback", false);
            object1.getString("rewarded_interstitial", null);
            final AdSegment segment = new AdSegment(
                    name,
                    ecpm,
                    interstitial,
                    navs,
                    banner,
                    appOpen,
                    appOpenAdmobFallback,
                    appOpenAdmobAlwaysFallback);
            segments.add(segment);
        }

        // reverse order, from high level to low level
        Collections.sort(segments, new EcpmComparator());

        // Order matters because selectSegment takes the first segment whose threshold the average
        // is above. For example, thresholds 0.5, 5 and 2 are stored as 5, 2, 0.5.
        segmentConfig.segments.clear();
        segmentConfig.segments.addAll(segments);

        return segmentConfig;
    }
}
