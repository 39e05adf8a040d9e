/*
 * getScreenInfo divides the pixel size by density to give width and height in dp, e.g. 1080 by
 * 2340 px at density 3.0 gives 360 by 780; the metrics follow the current orientation, so the two
 * swap on rotation. setTextViewPadding takes pixels.
 */
package device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

import display.ScreenInfo;

/**
 * Screen measures of the device in its current orientation.
 */
public final class DeviceOrientationUtils {

    public static ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenInfo info = new ScreenInfo();
        info.width = metrics.widthPixels / metrics.density;
        info.height = metrics.heightPixels / metrics.density;
        return info;
    }

    public static void setTextViewPadding(TextView textView, int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }
}
