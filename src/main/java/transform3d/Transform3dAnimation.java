/*
 * Gives a view 3D rotation, scale, translation and alpha through a zero-length Animation with
 * fill-after set, so the transform stays in place once applied. forView returns the animation
 * cached for a view in a weak map, or creates and attaches a new one when the view's current
 * animation is some other object. Callers set the public fields, and applyTransformation rebuilds
 * the matrix through applyMatrix whenever the view draws. updateBounds records the transformed
 * rectangle in parent coordinates, and invalidateBounds repaints the union of that stored
 * rectangle and the current one. Calling updateBounds before a change and invalidateBounds after
 * it therefore repaints both the old and the new area.
 */
package transform3d;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class Transform3dAnimation extends Animation
{
    /**
     * True below API level 11; computed once from the string SDK field.
     */
    public static final boolean legacyApi;
    /**
     * Weak keys, so the cache alone does not keep a view alive. Each value refers back to its view
     * only through a WeakReference.
     */
    public static final WeakHashMap<View, Transform3dAnimation> animations;
    public float alpha;
    public final RectF bounds;
    public final Camera camera;
    public boolean customPivot;
    public final RectF invalidateRect;
    public final Matrix matrix;
    public float pivotX;
    public float pivotY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;
    public final WeakReference<View> viewRef;

    static
    {
        legacyApi = Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;
        animations = new WeakHashMap<>();
    }

    public Transform3dAnimation(View view)
    {
        camera = new Camera();
        alpha = 1f;
        scaleX = 1f;
        scaleY = 1f;
        bounds = new RectF();
        invalidateRect = new RectF();
        matrix = new Matrix();
        // A zero duration with fill-after makes the transformation persist. Attaching the
        // animation to the view makes the view call applyTransformation when it draws.
        setDuration(0L);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<>(view);
    }

    public final void computeBounds(RectF outRect, View view)
    {
        // Starts from the view's own untransformed rectangle in local coordinates.
        outRect.set(0, 0, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        applyMatrix(view, matrix);
        matrix.mapRect(outRect);
        float offsetX = view.getLeft();
        float offsetY = view.getTop();
        // Offsetting by the view's left and top moves the rectangle into the parent's coordinates,
        // which is what the parent's invalidate expects.
        outRect.offset(offsetX, offsetY);
        // Rotation or negative scale can flip the mapped edges. Swapping keeps left <= right and
        // top <= bottom, which union and invalidate depend on.
        if (outRect.right < outRect.left)
        {
            float tmp = outRect.right;
            outRect.right = outRect.left;
            outRect.left = tmp;
        }
        if (outRect.bottom < outRect.top)
        {
            float tmp = outRect.top;
            outRect.top = outRect.bottom;
            outRect.bottom = tmp;
        }
    }

    public static Transform3dAnimation forView(View view)
    {
        WeakHashMap<View, Transform3dAnimation> animations = Transform3dAnimation.animations;
        Transform3dAnimation animation = animations.get(view);
        // Reused only while the view still holds this animation. If something else replaced it, a
        // new instance with default field values takes over.
        if(animation != null && animation == view.getAnimation()) {
            return animation;
        }
        Transform3dAnimation newAnimation = new Transform3dAnimation(view);
        animations.put(view, newAnimation);
        return newAnimation;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        View view = viewRef.get();
        // Once the view has been collected nothing is applied, and the transformation keeps
        // whatever state it already had.
        if(view != null) {
            transformation.setAlpha(this.alpha);
            applyMatrix(view, transformation.getMatrix());
        }
    }

    public final void invalidateBounds()
    {
        View view = viewRef.get();
        if(view != null)
        {
            ViewParent viewParent = view.getParent();
            if(viewParent != null)
            {
                // Reuses a scratch rectangle, so invalidating on every change allocates nothing.
                RectF temp = this.invalidateRect;
                computeBounds(temp, view);
                temp.union(this.bounds);
                View parentView = (View) viewParent;
                // Floor and ceil widen the area to whole pixels that cover the fractional
                // rectangle; for example, left 10.4 and right 20.6 become 10 and 21.
                parentView.invalidate((int) Math.floor(temp.left), (int) Math.floor(temp.top), (int) Math.ceil(temp.right), (int) Math.ceil(temp.bottom));
            }
        }
    }

    public final void updateBounds()
    {
        View view = viewRef.get();
        if(view != null) {
            computeBounds(this.bounds, view);
        }
    }

    /**
     * Order matters: rotation about the pivot, then scale corrected back to the pivot, then
     * translation. A custom pivot uses pivotX and pivotY; otherwise the pivot is the view's
     * centre.
     */
    public final void applyMatrix(View view, Matrix matrix)
    {
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();
        float focusX;
        if(this.customPivot) {
            focusX = this.pivotX;
        } else {
            focusX = width / 2.0F;
        }

        float focusY;
        if(this.customPivot) {
            focusY = this.pivotY;
        } else {
            focusY = height / 2.0F;
        }

        float rx = this.rotationX;
        float ry = this.rotationY;
        float rz = this.rotationZ;
        if (rx != 0.0F || ry != 0.0F || rz != 0.0F)
        {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);
            camera.getMatrix(matrix);
            camera.restore();
            // Moves the pivot to the origin before the rotation and back after it, so the rotation
            // turns about (focusX, focusY).
            matrix.preTranslate(-focusX, -focusY);
            matrix.postTranslate(focusX, focusY);
        }
        float sx = this.scaleX;
        float sy = this.scaleY;
        if (sx != 1.0F || sy != 1.0F)
        {
            matrix.postScale(sx, sy);
            // Scaling about the origin shifts the pivot, and this moves it back. For example, with
            // width 100, pivot 50 and sx 2, scaling sends 50 to 100, and -(50/100)*(200-100) = -50
            // returns it to 50.
            matrix.postTranslate(-(focusX / width) * (sx * width - width), -(focusY / height) * (sy * height - height));
        }
        // Applied last, so the translation is in unscaled parent pixels and is not affected by
        // rotation or scale.
        matrix.postTranslate(this.translationX, this.translationY);
    }
}
