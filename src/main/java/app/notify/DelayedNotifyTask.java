/*
 * Runnable whose action is picked by mode. Mode 0 treats target as a WebsiteNotifyManager and
 * tries the "timer" scene, which is how the manager's timer tick reaches the main thread. Any
 * other mode treats target as a MainActivity and starts AccelerateRemindActivity for it.
 */
package app.notify;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.activity.MainActivity;

public final class DelayedNotifyTask implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedNotifyTask(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((WebsiteNotifyManager) obj).trySendWebsiteNotification("timer");
                return;
            default:
                MainActivity mainActivity = (MainActivity) obj;
                AccelerateRemindActivity.start(mainActivity);
                return;
        }
    }
}
