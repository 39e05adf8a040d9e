/*
 * Checks the overlay permission itself when the settings screen returns, and shows the floating
 * window if the fragment is still added and the permission is granted.
 */
package result;

import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.cast.VideoViewFragment;

/**
 * The answer of the overlay permission screen opened from the video player: once the app may draw
 * over other apps, the floating window is shown.
 */
public final class PermissionCallback implements ActivityResultCallback<ActivityResult> {
    public final VideoViewFragment<?> fragment;

    public PermissionCallback(VideoViewFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // isAdded comes first because requireContext throws on a detached fragment; the result
        // code is ignored, because the permission is what decides.
        if (fragment.isAdded() && Settings.canDrawOverlays(fragment.requireContext())) {
            fragment.showFloatingWindow();
        }
    }
}
