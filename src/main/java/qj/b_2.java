// The app's own merged class of Play In-App Review: receives the service's answer to a request and
// completes the request's task with it.
package qj;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class b_2 {
    public final c_2 client;
    public final TaskCompletionSource source;
    public final TaskCompletionSource resultSource;

    public b_2(c_2 client, TaskCompletionSource source, TaskCompletionSource resultSource) {
        this.client = client;
        this.source = source;
        this.resultSource = resultSource;
    }

    /**
     * Logs the answer through c_2's shared log, then completes resultSource; trySetResult returns
     * false rather than throwing if the task is already done, so a late second answer is ignored.
     */
    public final void onResult(Object reviewInfo) {
        c_2.c.a("onGetLaunchReviewFlowInfo", new Object[0]);
        this.resultSource.trySetResult(reviewInfo);
    }

    /**
     * Fails resultSource with e; once it holds a result or an earlier error this does nothing.
     */
    public final void onError(Exception e) {
        this.resultSource.trySetException(e);
    }
}
