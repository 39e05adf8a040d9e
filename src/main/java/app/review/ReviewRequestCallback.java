/*
 * Handles the first completion in requestReview. If the review-info task failed, it posts a
 * FailureRunnable with the callback and task to the activity's UI thread. If it succeeded, it
 * passes the ReviewInfo and the activity to the review manager and chains ReviewResultDispatcher
 * onto the task that returns.
 */
package app.review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import callbacks.FailureRunnable;

import androidx.core.util.Consumer;

import source.MediaLoadData;
import source.MediaSource;
import source.MediaSourceEventListener;

public final class ReviewRequestCallback implements OnCompleteListener, Consumer {
    /**
     * These fields are typed Object. onComplete casts them to Activity, ReviewCallback and the
     * review manager, while accept casts them to other types, so each cast depends on what the
     * constructor was given.
     */
    public final Object activity;
    public final Object listener;
    public final Object reviewManager;

    public ReviewRequestCallback(Object obj, Object obj2, Object obj3) {
        this.activity = obj;
        this.listener = obj2;
        this.reviewManager = obj3;
    }

    @Override
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.activity;
        MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.listener;
        MediaLoadData loadData = (MediaLoadData) this.reviewManager;
        ((MediaSourceEventListener) obj).onDownstreamFormatChanged(dispatcher.windowIndex, periodId, loadData);
    }

    @Override
    public void onComplete(Task task) {
        Activity activity = (Activity) this.activity;
        InAppReviewHelper.ReviewCallback reviewCallback = (InAppReviewHelper.ReviewCallback) this.listener;
        com.google.android.play.core.review.b_2 reviewManager = (com.google.android.play.core.review.b_2) this.reviewManager;
        if (!task.isSuccessful()) {
            activity.runOnUiThread(new FailureRunnable(2, reviewCallback, task));
            return;
        }
        // getResult is read only after the success check, because Task.getResult throws on a
        // failed task.
        reviewManager.a(activity, (ReviewInfo) task.getResult()).addOnCompleteListener(new ReviewResultDispatcher(activity, reviewCallback));
    }
}
