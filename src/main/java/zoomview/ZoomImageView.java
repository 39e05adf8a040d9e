/*
 * Draws a bitmap through the product of two matrices and sets that product as the image matrix
 * after every change. The base matrix is recomputed from the view size and the bitmap's rotation.
 * The supplementary matrix is changed by callers through zoomTo and center. A bitmap given before
 * the view has a width waits in a runnable until the next layout. Each layout refits the base
 * matrix and keeps the zoom.
 */
package zoomview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view zoomed and panned from outside through its matrices: the base matrix fits the
 * bitmap (turned by its rotation) in the view, the supplementary matrix holds the user's zoom and
 * pan on top of it. It handles no touches itself.
 */
public class ZoomImageView extends AppCompatImageView {
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    /**
     * This matrix is reused on every getImageViewMatrix call, so the returned matrix changes with
     * the next call and must not be kept.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    /** The bitmap on show; its bitmap is null while there is none. */
    public final RotatedBitmap imageHolder = new RotatedBitmap();
    /** The scale at which the base matrix fits the bitmap in the view. */
    public float baseScale = 1.0f;
    public float minZoom = 1.0f;
    public float maxZoom = 4.0f;
    /**
     * Holds a setRotatedBitmap call made before the first layout; it is cleared before it runs, so
     * it runs once.
     */
    private Runnable onLayoutRunnable;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        if (imageHolder.bitmap != null) {
            updateBaseMatrix();
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** Shows the bitmap fitted in the view, with no zoom; an empty one clears the view. */
    public void setRotatedBitmap(RotatedBitmap rotatedBitmap) {
        // Before layout the view width is 0, so fitting would give a base scale of 0. The call is
        // deferred to onLayout instead, while an empty bitmap is applied at once.
        if (rotatedBitmap.bitmap != null && getWidth() <= 0) {
            onLayoutRunnable = () -> setRotatedBitmap(rotatedBitmap);
            return;
        }
        onLayoutRunnable = null;
        imageHolder.bitmap = rotatedBitmap.bitmap;
        imageHolder.rotation = rotatedBitmap.rotation;
        setImageBitmap(rotatedBitmap.bitmap);
        if (imageHolder.bitmap != null) {
            updateBaseMatrix();
        } else {
            baseMatrix.reset();
            baseScale = 1.0f;
        }
        // Resetting drops any zoom and pan left from the previous bitmap.
        suppMatrix.reset();
        setImageMatrix(getImageViewMatrix());
    }

    private void updateBaseMatrix() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = imageHolder.getWidth();
        float h = imageHolder.getHeight();
        baseMatrix.reset();
        // With a rotation, the bitmap is turned around its own centre and then shifted so the
        // turned box starts at the origin, using the turned width and height.
        if (imageHolder.rotation != 0) {
            baseMatrix.postTranslate(-imageHolder.bitmap.getWidth() / 2.0f, -imageHolder.bitmap.getHeight() / 2.0f);
            baseMatrix.postRotate(imageHolder.rotation);
            baseMatrix.postTranslate(w / 2.0f, h / 2.0f);
        }
        // The smaller ratio makes both sides fit. For example, a 4000×3000 bitmap at 90 degrees is
        // 3000 wide and 4000 high. In a 1080×1920 view that gives min(0.36, 0.48) = 0.36, and the
        // translation centres it with offsets 0 and (1920 − 1440) / 2 = 240.
        baseScale = Math.min(viewWidth / w, viewHeight / h);
        baseMatrix.postScale(baseScale, baseScale);
        baseMatrix.postTranslate((viewWidth - w * baseScale) / 2.0f, (viewHeight - h * baseScale) / 2.0f);
    }

    /** The base matrix followed by the supplementary one. */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The user's zoom on top of the fitted bitmap: 1 when not zoomed. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // The supplementary matrix only ever gets scales and translations here, so its X scale
        // entry is the zoom factor.
        return matrixValues[Matrix.MSCALE_X];
    }

    /** Zooms to scale around (centerX, centerY), then keeps the bitmap in view. */
    public void zoomTo(float scale, float centerX, float centerY) {
        // Posts the ratio of the target zoom to the current one. Going from 2 to 3 posts 1.5, so
        // the zoom lands on 3 whatever it was before.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /**
     * Centres the bitmap on an axis where it is smaller than the view, and otherwise closes any
     * gap between its edge and the view's.
     */
    public void center() {
        if (imageHolder.bitmap == null) {
            return;
        }
        RectF rect = new RectF(0.0f, 0.0f, imageHolder.bitmap.getWidth(), imageHolder.bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        int viewHeight = getHeight();
        // An image shorter than the view is centred vertically. A taller one is moved only as far
        // as needed to close a gap at the top or bottom. The horizontal case below works the same
        // way.
        if (rect.height() < viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2.0f - rect.top;
        } else if (rect.top > 0.0f) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getWidth();
        if (rect.width() < viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2.0f - rect.left;
        } else if (rect.left > 0.0f) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }
}
