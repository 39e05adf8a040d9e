// Stand-in for PhotoView: told of each pinch step, with the step's scale factor.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /**
     * PhotoView's listener is onScaleChange and also gets the focus x and y; this stub passes only
     * the factor.
     */
    void onScaleChanged(float scaleFactor);
}
