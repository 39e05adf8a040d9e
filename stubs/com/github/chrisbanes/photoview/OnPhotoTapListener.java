// Stand-in for PhotoView: told of a tap on the picture, with the tap's place as fractions of the picture's size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
