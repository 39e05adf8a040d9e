/*
 * An image view that takes a width ratio and a height ratio from XML attributes and lets
 * AspectRatioMeasurer adjust the measure specs before the normal measurement runs.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.resource.ids.ResourceIds;

import app.measure.AspectRatioMeasurer;

import com.google.android.material.imageview.ShapeableImageView;

public class AspectRatioShapeableImageView extends ShapeableImageView {

    /**
     * Both ratios stay 0 when no attributes are given or when an attribute is absent.
     */
    public int widthRatio = 0;
    public int heightRatio = 0;

    public AspectRatioShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs == null) {
            return;
        }

        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.primaryIds);

        // Indices refer to positions in ResourceIds.primaryIds: entry 1 supplies the width ratio
        // and entry 0 the height ratio.
        widthRatio = arr.getInteger(1, 0);
        heightRatio = arr.getInteger(0, 0);

        // recycle() hands the array back to the framework, so it must come after the last read.
        arr.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int[] result = AspectRatioMeasurer.measure(
                widthMeasureSpec,
                heightMeasureSpec,
                widthRatio,
                heightRatio
        );

        // The measurer returns the adjusted width spec at index 0 and the height spec at index 1.
        super.onMeasure(result[0], result[1]);
    }
}
