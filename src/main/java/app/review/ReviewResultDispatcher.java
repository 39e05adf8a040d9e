/*
 * Ends the review chain. When the launch task finishes, it posts to the activity's UI thread
 * either a FailureRunnable with the callback and task, or, on success, an n0_2 runnable built from
 * the callback.
 */
package app.review;

import android.app.Activity;

import callbacks.FailureRunnable;
import com.applovin.impl.sdk.n0_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewResultDispatcher implements OnCompleteListener {
    public final Activity activity;
    public final InAppReviewHelper.ReviewCallback listener;

    public ReviewResultDispatcher(Activity activity, InAppReviewHelper.ReviewCallback reviewCallback) {
        this.activity = activity;
        this.listener = reviewCallback;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            this.activity.runOnUiThread(new FailureRunnable(2, this.listener, task));
            return;
        }
        this.activity.runOnUiThread(new n0_2(this.listener, 6));
    }
}
