/*
 * On return it hands currentFolderId to the presenter's onPlayerSelect, ignoring the result code
 * and data.
 */
package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.download.ui.CloudDriveFragment;
import app.ui.callback2.PlayerView;

/**
 * Back from the store's subscription page: the cloud drive checks its licence again and reloads
 * the folder it shows.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final CloudDriveFragment fragment;

    public ResultHandler(CloudDriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        PlayerView presenter = fragment.presenterDelegate.getPresenter();
        // currentFolderId is read at return time, so the folder shown then is the one passed.
        presenter.onPlayerSelect(fragment.currentFolderId);
    }
}
