/*
 * Narrows ActivityResultCallback's raw form to one Object-taking method; implementors cast the
 * result themselves.
 */
package result;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of an activity started for a result; the result is passed untyped.
 */
public interface ResultListener extends ActivityResultCallback {
    @Override
    void onActivityResult(Object result);
}
