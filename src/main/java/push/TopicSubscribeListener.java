/*
 * Logs whether a Firebase topic subscription task succeeded, using PushManager's logger; a failure
 * is logged as an error without the task's exception.
 */
package push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscribeListener implements OnCompleteListener {
    public final String topic;

    public TopicSubscribeListener(String topic) {
        this.topic = topic;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            PushManager.LOG.debug("SubscribeToTopic " + this.topic + " succeeded");
        } else {
            PushManager.LOG.error("SubscribeToTopic " + this.topic + " failed", null);
        }
    }
}
