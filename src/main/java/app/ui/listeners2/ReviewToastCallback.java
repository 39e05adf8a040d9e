/*
 * Shows the in-app review outcome as toasts, and shows nothing once the activity is finishing.
 * Success shows a long fixed notice, while failure briefly shows the exception's message.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.review.InAppReviewHelper.ReviewCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ReviewToastCallback implements ReviewCallback {

    public final Activity activity;

    public ReviewToastCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        Activity activity = this.activity;
        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.play_in_app_review_no_dialog_guarantee,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onFailure(@Nullable Exception exception) {
        Activity activity = this.activity;
        if (!activity.isFinishing()) {
            // A fixed text is used when the exception or its message is null, since the failure
            // callback accepts a null exception.
            String message = (exception != null && exception.getMessage() != null) ?
                    exception.getMessage() : "Play review failed";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
