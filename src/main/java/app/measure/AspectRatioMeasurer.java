package app.measure;

import android.view.View;

/**
 * Turns measure specs into specs that keep a width to height ratio: the height follows the
 * width. A zero ratio part keeps the specs as they are.
 */
public final class AspectRatioMeasurer {

    public static int[] measure(int widthMeasureSpec, int heightMeasureSpec, int widthRatio, int heightRatio) {
        if (widthRatio <= 0 || heightRatio <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = width * heightRatio / widthRatio;
        return new int[]{
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        };
    }
}
