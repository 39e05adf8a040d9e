// The app's own merged class of Play In-App Review: a review request sent to the service. The
// Play Store's review service is not part of this build: the request ends as a review error.
package rj;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class k_2 implements Runnable {
    public final q_2 service;
    public final TaskCompletionSource source;
    public final TaskCompletionSource resultSource;
    public final qj.b_2 callback;

    /**
     * Stores all four as given; nothing happens until run is called.
     */
    public k_2(q_2 service, TaskCompletionSource source, TaskCompletionSource resultSource, qj.b_2 callback) {
        this.service = service;
        this.source = source;
        this.resultSource = resultSource;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Completes through the callback, which fails the request's result task with an a_2
        // holding status code -1; whatever state service holds, every run ends this way.
        this.callback.onError(new qj.a_2(new Status(-1, "Review Error(-1): the review service is not available")));
    }
}
