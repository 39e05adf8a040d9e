/*
 * Logs how completing an in-app update ended; each instance logs only for its own kind, 10 on
 * success and 11 on failure.
 */
package callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.welvelix.common.appupdate.UpdateByGPController;

/**
 * Logs how completing a downloaded in-app update ended: kind 10 on success, kind 11 on failure.
 */
public final class TaskCallback implements OnSuccessListener<Object>, OnFailureListener {

    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // A kind-11 instance ignores success and a kind-10 instance ignores failure, so the kind
        // must match the listener slot it is registered in.
        if (kind == 10) {
            UpdateByGPController.LOG.debug("Complete update succeeded");
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (kind == 11) {
            UpdateByGPController.LOG.error("Complete update failed", exception);
        }
    }
}
