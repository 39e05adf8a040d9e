// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import app.log.ThreadPools;
import app.task.NetworkStateTask;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the type of the active network (the codes NetworkStateTask resolves) and tells its
 * listeners when it changes.
 */
public final class NetworkTypeMonitor {
    /**
     * Called with the new code each time updateNetworkType sees it differ from the last one.
     */
    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while being told without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 0, so the first update to 5 or 10 always reaches the listeners.
     */
    public int networkType;

    public final void updateNetworkType(int type) {
        // The same code again calls no listener, so repeated reports of an unchanged network stay
        // silent.
        if (networkType == type) {
            return;
        }
        networkType = type;
        for (Listener listener : listeners) {
            listener.onNetworkTypeChanged(type);
        }
    }

    /** On a connectivity broadcast, the type is resolved again off the main thread. */
    public static final class Receiver extends BroadcastReceiver {
        public final NetworkTypeMonitor outer;

        public Receiver(NetworkTypeMonitor outer) {
            this.outer = outer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread; the NetworkStateTask gets this receiver and the
            // context and runs on the normal priority pool instead.
            ThreadPools.normalPriorityExecutor.execute(new NetworkStateTask(2, this, context));
        }
    }

    /** An LTE connection is told apart from 5G (code 10) through the telephony display info. */
    public static final class DisplayInfoHelper {
        /**
         * Without a TelephonyManager, or when registering the callback throws, the type falls back
         * to 5 at once instead of waiting for a display info callback.
         */
        public static void register(Context context, NetworkTypeMonitor monitor) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                monitor.updateNetworkType(5);
                return;
            }
            DisplayInfoListener listener = new DisplayInfoListener(monitor, telephonyManager);
            try {
                // Callbacks come through the context's main executor, so onDisplayInfoChanged runs
                // on the main thread.
                telephonyManager.registerTelephonyCallback(context.getMainExecutor(), listener);
            } catch (RuntimeException e) {
                monitor.updateNetworkType(5);
            }
        }
    }

    /**
     * A one-shot listener: it reports a single code and then unregisters itself.
     */
    static final class DisplayInfoListener extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        final NetworkTypeMonitor monitor;
        final TelephonyManager telephonyManager;

        DisplayInfoListener(NetworkTypeMonitor monitor, TelephonyManager telephonyManager) {
            this.monitor = monitor;
            this.telephonyManager = telephonyManager;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
            int override = displayInfo.getOverrideNetworkType();
            // Only the NR NSA and NR advanced overrides count as 5G; any other override, none
            // included, reports 5.
            boolean is5g = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                    || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
            monitor.updateNetworkType(is5g ? 10 : 5);
            // After the first callback, later display changes are not followed until register is
            // called again.
            telephonyManager.unregisterTelephonyCallback(this);
        }
    }
}
