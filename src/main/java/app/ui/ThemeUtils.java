/*
 * Resolves a theme attribute to a resource id, falling back to a given id.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;

import app.log.Logger2;

public final class ThemeUtils {
    static {
        String tag = Logger2.tag;
    }

    /**
     * Returns the resolved resourceId only when the attribute resolves and refers to a resource. A
     * missing attribute, or one that holds a plain value with resourceId 0, yields fallbackResId.
     */
    public static int resolveAttributeId(int attrResId, Context context, int fallbackResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
            int resId = typedValue.resourceId;
            if (resId != 0) {
                return resId;
            }
        }
        return fallbackResId;
    }
}
