package listeners;

import android.content.Intent;

import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * Plays the video of a finished download, opened from its single-video notification.
 */
public final class OpenTaskRunnable implements Runnable {
    public final MainActivity activity;
    public final long taskId;

    public OpenTaskRunnable(MainActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || taskId <= 0) {
            return;
        }
        Intent intent = new Intent(activity, DownloadTaskVideoPlayerActivity.class);
        intent.putExtra("task_id", taskId);
        activity.startActivity(intent);
    }
}
