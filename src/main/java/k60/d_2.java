package k60;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * One handler method: its name, event class, thread mode and priority; never sticky.
 */
public final class d_2 extends SubscriberMethodInfo {

    public d_2(String methodName, Class<?> eventType) {
        super(methodName, eventType);
    }

    public d_2(String methodName, Class<?> eventType, ThreadMode threadMode, int priority) {
        super(methodName, eventType, threadMode, priority, false);
    }
}
