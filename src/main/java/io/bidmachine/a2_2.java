// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import push.PushManager;

/**
 * Case 2: the push token request of PushManager.init. A token is reported, the locale topic
 * subscribed, and the topics queued before init are handled.
 */
public class a2_2 implements OnCompleteListener {
    /**
     * The manager whose token and queued topics the completed task updates.
     */
    public final PushManager manager;
    public final int kind;

    public a2_2(PushManager p0, int p1) {
        this.manager = p0;
        this.kind = p1;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        PushManager manager = this.manager;
        // On failure it logs and returns before initialized is set, so both queues keep their
        // topics.
        if (!task.isSuccessful()) {
            PushManager.LOG.error("Fail to get push token", task.getException());
            return;
        }
        String token = (String) task.getResult();
        PushManager.LOG.debug("Push token: " + token);
        // A null token skips the token update, but the locale topic and queues are still handled.
        if (token != null) {
            manager.updateTokenIfNeeded(token);
        }
        PushManager.subscribeToTopic(manager.buildLocaleTopic());
        // The flag is set before the queues are drained. Subscribes run before unsubscribes, so a
        // topic queued in both ends up unsubscribed.
        manager.initialized = true;
        for (Object topic : manager.pendingSubscribeTopics) {
            PushManager.subscribeToTopic((String) topic);
        }
        // Each queue is cleared after its loop, so every queued topic is handled once.
        manager.pendingSubscribeTopics.clear();
        for (Object topic : manager.pendingUnsubscribeTopics) {
            manager.unsubscribeFromTopic((String) topic);
        }
        manager.pendingUnsubscribeTopics.clear();
    }
}
