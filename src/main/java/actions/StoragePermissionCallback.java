/*
 * Handles the storage permission answer for a pending screenshot, for kind 3 only. The fragment's
 * capture is taken and cleared before the answer is checked, so it is always dropped from the
 * fragment. It is saved only when permission is granted, a capture exists and the fragment is
 * still added.
 */
package actions;

import android.graphics.Bitmap;

import app.cast.VideoViewFragment;
import permission.PermissionRequester;

/**
 * The storage permission answer for a video screenshot (kind 3): once granted, the capture held
 * by the fragment is saved; refused, it is dropped.
 */
public final class StoragePermissionCallback implements PermissionRequester.Callback {
    public final VideoViewFragment<?> fragment;
    public final int kind;

    public StoragePermissionCallback(VideoViewFragment<?> fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (kind != 3) {
            return;
        }
        Bitmap capture = fragment.pendingCapture;
        fragment.pendingCapture = null;
        if (granted && capture != null && fragment.isAdded()) {
            fragment.saveCaptureToPictures(capture);
        }
    }
}
