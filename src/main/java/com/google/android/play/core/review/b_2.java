// The app's own merged class of Play In-App Review: the review manager. The review flow (the Play
// Store's own screen) is not part of this build: launching it completes at once, as the real one
// does when the Play Store shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class b_2 {
    public final qj.c_2 a;

    public b_2(qj.c_2 client) {
        this.a = client;
    }

    public final Task a(Activity activity, ReviewInfo reviewInfo) {
        // Logs through qj.c_2.c with the client's field b, then returns.
        qj.c_2.c.a("launchReviewFlow (%s)", this.a.b);
        // A task already completed with null, so its listeners run at once and the caller goes on
        // as it would after a finished review.
        return Tasks.forResult(null);
    }
}
