package i60;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default bus of the event library.
 */
public final class c_2 {

    private static final c_2 instance = new c_2();

    private c_2() {
    }

    /** The default bus. */
    public static c_2 b() {
        return instance;
    }

    /** Whether the subscriber is registered. */
    public boolean e(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /** Posts the event. */
    public void f(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Registers the subscriber. */
    public void j(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** Unregisters the subscriber. */
    public void l(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
