/*
 * Decodes image files at a reduced size and reads their pixel dimensions without loading pixels.
 * Both methods first run BitmapFactory in bounds-only mode to fill outWidth and outHeight, and
 * decodeSampled then derives an inSampleSize from those bounds before the real decode.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log.Logger2;

public final class BitmapUtils {

    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));

    public static Bitmap decodeSampled(int width, int height, String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        final int origHeight = options.outHeight;
        final int origWidth = options.outWidth;
        int sampleSize = 1;

        // Calculate sample size.
        if (origHeight > height || origWidth > width) {
            // The starting sample size is the ratio of the image's shorter side to the matching
            // requested side. For example, a 4000x3000 image requested at 1000x1000 gives
            // round(3000/1000) = 3.
            if (origWidth > origHeight) {
                sampleSize = Math.round((float) origHeight / (float) height);
            } else {
                sampleSize = Math.round((float) origWidth / (float) width);
            }

            float totalPixels = origWidth * origHeight;
            float totalReqPixelsCap = width * height * 2;

            // Raises the sample size until the decoded pixel count is at most twice the requested
            // area. For 4000x3000, 12,000,000/9 ≈ 1,333,333 is under 2,000,000, so 3 stands. A
            // ratio that rounds to 0, such as 400/1000, is lifted to 1 here, because dividing by
            // zero gives infinity.
            while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
                sampleSize++;
            }
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            // On running out of memory, the decode is retried once at double the sample size; a
            // second failure returns null instead of propagating.
            LOG.error(e.getMessage() + ", sample size:" + options.inSampleSize, e);
            LOG.debug("Try to decode in sample size:" + (options.inSampleSize * 2));

            options.inSampleSize *= 2;
            try {
                return BitmapFactory.decodeFile(pathName, options);
            } catch (OutOfMemoryError e2) {
                LOG.error(e.getMessage() + ", sample size:" + options.inSampleSize, e);
                return null;
            }
        }
    }

    public static ImageSize readImageSize(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // BitmapFactory sets these to -1 when the file cannot be decoded, so callers get -1 rather
        // than an exception.
        int width = options.outWidth;
        int height = options.outHeight;

        ImageSize imageSize = new ImageSize();
        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    public static final class ImageSize {
        public int width;
        public int height;
    }

}
