/*
 * A Glide transformation that scales a bitmap to the requested width and anchors it to the top
 * edge, cropping whatever falls below the requested height. All instances are equal and share one
 * cache key, so Glide treats them as the same transformation.
 */
package browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class FitTopTransformation extends BitmapTransformation {

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fixed id string is the disk-cache key, so it must change whenever the output of
        // transform changes.
        messageDigest.update("glide.transformations.FitTopTransformation.1".getBytes(Key.CHARSET));
    }

    /**
     * Scales the image to the target width and keeps its top: what falls below the target height
     * is cut off.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The scale comes from width alone: a 400x1000 source with output 200x300 uses scale 0.5
        // and draws 200x500, keeping only its top 300 rows.
        float scale = (float) outWidth / toTransform.getWidth();
        // When the source has no config, the output falls back to ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        result.setHasAlpha(toTransform.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Filtering and dithering smooth the scaled pixels.
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal, matching the constant hashCode, so Glide can reuse
        // results between them.
        return o instanceof FitTopTransformation;
    }

    @Override
    public int hashCode() {
        return 713196701;
    }

    @NonNull
    @Override
    public String toString() {
        return "FitTopTransformation";
    }
}
