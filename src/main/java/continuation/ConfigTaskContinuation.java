/*
 * Runs only after the earlier remote config task succeeded, does not read the b_2 result, and
 * returns an already completed Task holding null, so the chain ends successfully; a failed earlier
 * task passes its failure on without calling then.
 */
package continuation;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

/**
 * Ends a remote config task chain with an empty result once the step before it succeeded.
 */
public final class ConfigTaskContinuation implements SuccessContinuation<b_2, Void> {
    public final int type;

    public ConfigTaskContinuation(int type) {
        this.type = type;
    }

    @Override
    public Task<Void> then(b_2 result) {
        return Tasks.forResult(null);
    }
}
