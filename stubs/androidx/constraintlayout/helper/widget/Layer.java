// Stand-in for ConstraintLayout 2's Layer (the served 1.1.3 has none): a helper view laid over the bounds of the views it references, so the group takes taps as one.
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Unlike ConstraintLayout 2's Layer, this does not carry its own rotation, scale or translation
 * over to the referenced views; only their bounds are followed.
 */
public class Layer extends ConstraintHelper {
    public Layer(Context context) {
        super(context);
    }

    public Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Layer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** After the container has placed its children, covers the union of the referenced views that are not gone. */
    @Override
    public void updatePostLayout(ConstraintLayout container) {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int id : getReferencedIds()) {
            View view = container.getViewById(id);
            if (view == null || view.getVisibility() == GONE) {
                continue;
            }
            left = Math.min(left, view.getLeft());
            top = Math.min(top, view.getTop());
            right = Math.max(right, view.getRight());
            bottom = Math.max(bottom, view.getBottom());
        }
        if (left <= right && top <= bottom) {
            layout(left - getPaddingLeft(), top - getPaddingTop(), right + getPaddingRight(), bottom + getPaddingBottom());
        }
    }
}
