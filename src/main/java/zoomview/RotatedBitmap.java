/*
 * Pairs a bitmap with a display rotation and gives the width and height it has once turned.
 */
package zoomview;

import android.graphics.Bitmap;

/** A bitmap and the rotation, in degrees, at which it is shown. */
public final class RotatedBitmap {
    public Bitmap bitmap;
    public int rotation;

    public RotatedBitmap() {
    }

    public RotatedBitmap(int rotation) {
        this.rotation = rotation;
    }

    /** True when a quarter or three-quarter turn swaps the width and the height. */
    public boolean isOrientationChanged() {
        // Integer division counts whole quarter turns. For 90 or 270 the count is odd and the
        // sides swap; for 180 the count is 2 and they stay.
        return (rotation / 90) % 2 != 0;
    }

    public int getWidth() {
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
