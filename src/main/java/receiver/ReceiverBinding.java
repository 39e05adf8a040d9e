/*
 * Pairs a context with the receiver registered on it and an enabled flag; ReceiverTask carries a
 * binding together with the player holder that its receiver's work targets.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * A broadcast receiver registered with a context; enabled while it should act on what it gets.
 */
public final class ReceiverBinding {
    public final Context context;
    public final BroadcastReceiver receiver;
    /**
     * Starts false until a caller sets it; nothing in this class changes it.
     */
    public boolean enabled;

    public ReceiverBinding(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    /** Work a binding's receiver hands on: the binding and the player it acts on. */
    public static final class ReceiverTask {
        public final ReceiverBinding binding;
        public final Object playerHolder;

        public ReceiverTask(ReceiverBinding binding, Object playerHolder) {
            this.binding = binding;
            this.playerHolder = playerHolder;
        }
    }
}
