package k60;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Looks up the event handlers of a subscriber class without reflection.
 */
public interface c_2 extends SubscriberInfoIndex {

    b_2 a(Class<?> cls);

    @Override
    default SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return a(subscriberClass);
    }
}
