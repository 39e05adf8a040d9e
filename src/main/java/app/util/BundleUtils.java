/*
 * Moves data between Bundles and maps: create wraps one string entry in a new Bundle, and
 * putBundleIntoMap copies a bundle's entries into a map, keeping strings, boxed numbers and
 * booleans as they are and turning any other value into its toString text.
 */
package app.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class BundleUtils {
    /** A new bundle holding the one string entry given. */
    @NonNull
    public static Bundle create(String key, @Nullable String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * A null bundle adds nothing and null values are skipped; keys already in the map are
     * overwritten.
     */
    public static void putBundleIntoMap(@NonNull Map<String, Object> map, @Nullable Bundle bundle) {
        if (bundle != null) {
            for (String str : bundle.keySet()) {
                Object obj = bundle.get(str);
                if (obj != null) {
                    if ((obj instanceof String) || (obj instanceof Integer) || (obj instanceof Long) || (obj instanceof Float) || (obj instanceof Double) || (obj instanceof Boolean)) {
                        map.put(str, obj);
                    } else {
                        map.put(str, obj.toString());
                    }
                }
            }
        }
    }
}
