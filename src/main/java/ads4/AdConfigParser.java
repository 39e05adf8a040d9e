package ads4;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hw.BackgroundExecutor;

import io.bidmachine.AdsFormat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Парсер конфигурации рекламного формата.
 *
 * Читаемые поля:
 *   format     — имя формата для {@link AdsFormat#byRemoteName(String)}
 *   ad_unit_id — передаётся в каждый {@link AdCandidate}
 *   units      — массив объектов, у каждого обязательны "score" и "price";
 *                unit, который не удалось разобрать, пропускается
 *   cache_size — по умолчанию 2
 */
public final class AdConfigParser {
    /**
     * Any missing or mistyped top-level key makes the outer catch return null; only bad units are
     * tolerated.
     */
    @Nullable
    public static FormatConfig parseAdUnits(@NonNull JSONObject json) {
        try {
            String formatName = json.getString("format");
            AdsFormat format = AdsFormat.byRemoteName(formatName);
            // An unknown format name yields null instead of a config with no format.
            if (format == null)
                return null;
            String defaultId = json.getString("ad_unit_id");

            ArrayList<AdCandidate> adCandidates = new ArrayList<>();
            JSONArray units = json.getJSONArray("units");

            for (int i = 0; i < units.length(); i++) {
                AdCandidate adCandidate2 = null;
                JSONObject value = units.getJSONObject(i);
                try {
                    HashMap<String, String> params = BackgroundExecutor.jsonToMap(value);

                    if (!params.isEmpty()) {
                        String s_score = params.get("score");
                        if (!TextUtils.isEmpty(s_score)) {

                            String priceStr = params.get("price");
                            if (!TextUtils.isEmpty(priceStr)) {
                                // Float.parseFloat rejects non-numeric text, so such a unit lands
                                // in the inner catch.
                                adCandidate2 = new AdCandidate(defaultId,
                                        Float.parseFloat(s_score),
                                        Float.parseFloat(priceStr),
                                        params);
                            }
                        }
                    }
                } catch (Throwable exception) {
                    adCandidate2 = null;

                }
                // Failed units are skipped, so the list holds only parsed candidates.
                if (adCandidate2 != null)
                    adCandidates.add(adCandidate2);
            }

            // An empty "units" array, or one with no parsable unit, reaches this false branch.
            if (!adCandidates.isEmpty()) {
                int cacheSize = json.optInt("cache_size", 2);
                return new FormatConfig(format, adCandidates, cacheSize);
            }

        } catch (Throwable ignored) {
        }
        return null;

    }
}
