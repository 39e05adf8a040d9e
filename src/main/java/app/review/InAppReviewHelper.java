/*
 * Runs the in-app review flow. requestReview builds the review objects from the application
 * context and gets a review-info task, which fails at once when no service is present. It hands
 * that task to ReviewRequestCallback, which launches the review and reports back through
 * ReviewCallback on the UI thread. findActivity finds an Activity behind a possibly wrapped
 * Context, and isReviewDue decides whether to prompt from a remote flag and the days since first
 * open.
 */
package app.review;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import app.remoteconfig.RemoteConfig;
import app.support.ConfigPrefs;

import java.util.HashMap;
import java.util.Locale;

import rj.g_2;
import rj.k_2;
import rj.q_2;

public final class InAppReviewHelper {
    public interface ReviewCallback {
        void onFailure(@Nullable Exception exc);

        void onSuccess();
    }

    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void requestReview(@NonNull Activity activity, @NonNull ReviewCallback reviewCallback) {
        Context applicationContext = activity.getApplicationContext();
        // Uses the activity itself when no application context comes back.
        if (applicationContext == null) {
            applicationContext = activity;
        }
        Object[] logArgs = new Object[1];
        qj.c_2 serviceClient = new qj.c_2(applicationContext);
        com.google.android.play.core.review.b_2 reviewManager = new com.google.android.play.core.review.b_2(serviceClient);
        qj.c_2 client = reviewManager.a;
        logArgs[0] = client.b;
        g_2 logger = qj.c_2.c;
        logger.a("requestInAppReview (%s)", logArgs);
        q_2 service = client.a;
        Task task;
        // With no service the task fails right away with Status code -1, so the listener attached
        // below still gets a finished, failed task.
        if (service == null) {
            // No Play Store service available: fail right away with a review error
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", g_2.c(logger.a, "Play Store app is either not installed or not the official version", noArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap errorNames = sj.a_2.a;
            // When the error-name map has no -1 key the suffix is empty, so the message is just
            // "Review Error(-1): ".
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !errorNames.containsKey(errorCode) ? ""
                    : com.google.android.gms.ads.internal.client.b_2.c((String) errorNames.get(errorCode),
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                    (String) sj.a_2.b.get(errorCode), ")"));
            Status status = new Status(-1, message);
            task = Tasks.forException(new qj.a_2(status));
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            qj.b_2 requestCallback = new qj.b_2(client, source, source);
            k_2 request = new k_2(service, source, source, requestCallback);
            service.a().post(request);
            // This task stays pending until a result or exception is set on source, which is
            // shared with the posted request.
            task = source.getTask();
        }
        // Both branches reach this line, so ReviewRequestCallback handles both success and
        // failure.
        task.addOnCompleteListener(new ReviewRequestCallback(activity, reviewCallback, reviewManager));
    }

    public static boolean isReviewDue(Context context) {
        boolean enabled = RemoteConfig.getInstance().getBoolean("vd", "DirectPlayInAppReviewEnabled", true);
        if (!enabled) {
            return false;
        }
        long minDays = RemoteConfig.getInstance().getLong(3L, "vd", "DirectPlayInAppReviewMinDays");
        long firstOpenTime = ConfigPrefs.getFirstOpenTime(context);
        // Elapsed time is cut to whole days of 86400000 ms. For example, a first open 2.9 days ago
        // gives 2, which is below a minimum of 3. A firstOpenTime of 0 or less counts as 0 days.
        return (firstOpenTime > 0 ? (System.currentTimeMillis() - firstOpenTime) / 86400000 : 0L) >= minDays;
    }
}
