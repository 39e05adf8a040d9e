package k60;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;

/**
 * A subscriber class and its handler methods; its superclasses are looked at too.
 */
public final class a_2 extends SimpleSubscriberInfo implements b_2 {

    public a_2(Class<?> subscriberClass, d_2[] methodInfos) {
        super(subscriberClass, true, methodInfos);
    }
}
