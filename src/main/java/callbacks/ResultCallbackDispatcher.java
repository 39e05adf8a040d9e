/*
 * Handles an activity result by kind. Kind 3 treats the owner as a LocalVideoListFragment and, on
 * RESULT_OK, hands the fragment's stored folderName and folderTitle to the presenter's
 * onSelectionPair.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.download.ui.LocalVideoListFragment;

/**
 * Activity results chosen by kind. 3: the user answered the request for write access to a local
 * video being renamed; once granted, the rename the fragment stored (path and new name) goes on.
 */
public final class ResultCallbackDispatcher implements ActivityResultCallback<ActivityResult> {
    public final Object owner;
    public final int kind;

    public ResultCallbackDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Results for any other kind are dropped without action.
        if (kind == 3) {
            LocalVideoListFragment fragment = (LocalVideoListFragment) owner;
            // Any code other than RESULT_OK, such as a cancel, leaves the stored pair unused and
            // nothing follows.
            if (result.getResultCode() == Activity.RESULT_OK) {
                fragment.presenterProvider.getPresenter().onSelectionPair(fragment.folderName, fragment.folderTitle);
            }
        }
    }
}
