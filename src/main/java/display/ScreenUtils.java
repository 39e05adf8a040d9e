/*
 * Screen queries read from the current configuration.
 */
package display;

import android.content.Context;

/**
 * Facts about the device's screen.
 */
public final class ScreenUtils {

    /**
     * A screen whose smallest side is at least 600 dp counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        // The smaller side ignores orientation, so a 360 x 800 dp phone gives 360, below 600.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
