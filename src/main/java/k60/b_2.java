package k60;

import org.greenrobot.eventbus.meta.SubscriberInfo;

/**
 * The event handlers of one subscriber class.
 */
public interface b_2 extends SubscriberInfo {
}
