/*
 * Serves as two unrelated callbacks on one shared target object. As a lazy log message it formats
 * the target as a removal note. As an activity-result listener it treats the target as the
 * downloaded-album fragment and sets the visibility of that fragment's PIN prompt.
 */
package app.download.ui;

import android.view.View;

import androidx.activity.result.ActivityResult;

import result.ResultListener;
import logging.LazyMessage;
import app.support.PinLockHelper;
import io.bidmachine.AdResponse;
import app.log.Logger2;

public final class ActivityResultVisibilityListener implements ResultListener, LazyMessage {

    public final Object target;

    public ActivityResultVisibilityListener(Object target) {
        this.target = target;
    }

    @Override
    public Object get() {
        // This is valid only when the listener was built with an ad response. Any other target
        // fails the cast with ClassCastException.
        AdResponse adResponse = (AdResponse) target;
        return String.format("remove - %s", adResponse);
    }

    @Override
    public void onActivityResult(Object result) {
        DownloadedAlbumListFragment albumFragment = (DownloadedAlbumListFragment) target;
        ActivityResult activityResult = (ActivityResult) result;
        final Logger2 LOG = DownloadedAlbumListFragment.LOG;
        // The returned result is not inspected. The prompt is hidden once a PIN exists and shown
        // otherwise, so on every return the layout matches the stored PIN state.
        PinLockHelper helper = new PinLockHelper(albumFragment.requireContext());
        if (helper.hasPin()) {
            albumFragment.pinPromptLayout.setVisibility(View.GONE);
        } else {
            albumFragment.pinPromptLayout.setVisibility(View.VISIBLE);
        }
    }
}
