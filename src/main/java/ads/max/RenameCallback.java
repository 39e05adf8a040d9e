/*
 * Handles the result of an activity that MainActivity launched by calling finishOrReturnHome(true)
 * on it, whatever the result code or data.
 */
package ads.max;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Back from the rate screen that a back press opened: the back press goes on as an exit.
 */
public final class RenameCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public RenameCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.finishOrReturnHome(true);
    }
}
