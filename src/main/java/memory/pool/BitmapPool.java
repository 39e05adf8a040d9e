/*
 * A contract only. Callers take bitmaps with getBitmap or getDirtyBitmap and hand them back with
 * recycle, while clearMemory and trimMemory let an implementation shrink the pool.
 */
package memory.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Hands out bitmaps of a size and config and takes them back when they are no longer used.
 */
public interface BitmapPool {

    void clearMemory();

    void trimMemory(int level);

    void recycle(Bitmap bmp);

    /**
     * Both getters are marked non-null, so an implementation must create a bitmap when none is
     * pooled rather than return null.
     */
    @NonNull
    Bitmap getDirtyBitmap(int w, int h, Bitmap.Config config);

    @NonNull
    Bitmap getBitmap(int w, int h, Bitmap.Config config);
}
