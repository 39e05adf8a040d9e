/*
 * Has no state, so one shared instance can serve any task chain as the continuation.
 */
package androidx.fragment.app;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Two shared helpers: as a task continuation it turns a successful result into a finished task
 * with no value (the result is not needed further on); c joins four strings.
 */
public final class i0_2 implements SuccessContinuation<Object, Void> {
    @NonNull
    @Override
    public Task<Void> then(Object result) {
        // The result is ignored and the returned task has already finished successfully, so the
        // next step in the chain starts at once.
        return Tasks.forResult(null);
    }

    @NonNull
    public static String c(String first, String second, String third, String fourth) {
        // Plain concatenation, so a null part appears as "null"; for example, c("a", "b", null,
        // "d") gives "abnulld".
        return first + second + third + fourth;
    }
}
