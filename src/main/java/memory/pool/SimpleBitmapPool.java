/*
 * A BitmapPool that pools nothing. Every request builds a new Bitmap with Bitmap.createBitmap, so
 * the dirty and clean variants behave the same. recycle frees the bitmap at once, and clearMemory
 * and trimMemory do nothing.
 */
package memory.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class SimpleBitmapPool implements BitmapPool {

    @Override
    public final void clearMemory() {

    }

    @Override
    public final void trimMemory(int level) {

    }

    @Override
    public void recycle(Bitmap bmp) {
        bmp.recycle();
    }

    @NonNull
    @Override
    public final Bitmap getDirtyBitmap(int w, int h, Bitmap.Config config) {
        return Bitmap.createBitmap(w, h, config);
    }

    @NonNull
    @Override
    public final Bitmap getBitmap(int w, int h, Bitmap.Config config) {
        return Bitmap.createBitmap(w, h, config);
    }
}
