/*
 * A Runnable that reports a failed review task: run hands the Task's exception to the target's
 * ReviewCallback.onFailure.
 */
package callbacks;

import com.google.android.gms.tasks.Task;

import app.review.InAppReviewHelper;

/**
 * Kind 2: tells a review callback that its request failed, with the task's exception.
 */
public final class FailureRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FailureRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Both fields are cast on every run, so a target that is not a ReviewCallback, or an argument
     * that is not a Task, throws ClassCastException.
     */
    @Override
    public final void run() {
        ((InAppReviewHelper.ReviewCallback) this.target).onFailure(((Task) this.argument).getException());
    }
}
