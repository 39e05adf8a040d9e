/*
 * Converts between dp and pixels by display density, rounding to the nearest pixel one way and not
 * rounding the other way.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts between dp and pixels with the display's density.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        // Uses the system resources' density: at a density of 2.75, 16 dp gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
