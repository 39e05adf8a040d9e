/*
 * Completion callback of a fetch-and-activate task: it releases one count of the latch, then logs
 * the task's success and forwards it to RemoteConfigManager2.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** When fetch and activate end, releases the waiting thread and reports the outcome. */
public final class CountDownListener implements OnCompleteListener<Boolean> {
    public final CountDownLatch latch;

    public CountDownListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Counting down first frees the waiting thread even if the reporting below throws.
        latch.countDown();
        boolean success = task.isSuccessful();
        RemoteConfigManager2.logger.debug("fetchAndActivate complete, success: " + success);
        RemoteConfigManager2.onFrcUpdated(success, success);
    }
}
