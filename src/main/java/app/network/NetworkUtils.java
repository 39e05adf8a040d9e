/*
 * Answers Wi-Fi questions for the app: whether the active network is Wi-Fi, whether the Wi-Fi
 * radio is on, and what this device's IPv4 address is. The two AsyncTasks run the first two checks
 * off the main thread against the application held in MainThreadPoster. They deliver the answer on
 * the main thread to a listener they hold only weakly, so a listener that has been collected
 * simply gets nothing.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import app.log.MainThreadPoster;
import app.task3.DownloadingListCallback;
import app.task3.DownloadingListTaskCallback;

import java.lang.ref.WeakReference;

public final class NetworkUtils {

    /**
     * Returns whether the active network is a Wi-Fi network.
     */
    public static boolean isWifiConnected(Application application) {
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give false rather than throwing.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether Wi-Fi is switched on.
     */
    public static boolean isWifiEnabled(Application application) {
        //这个API，需要手机打开WIFI，但不需要链接到WIFI。
        WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The short-circuit keeps a null manager from being dereferenced and reports it as off.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }


    /**
     * Receives the result of a {@link WifiConnectedTask}.
     */
    public interface WifiConnectedListener {
        void onResult(boolean isWifi);
    }

    /**
     * Checks the Wi-Fi connection off the main thread and reports to a weakly held listener.
     */
    public static final class WifiConnectedTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Held weakly so a pending task doesn't keep the listener from being collected.
         */
        public final WeakReference<WifiConnectedListener> listener;

        public WifiConnectedTask(DownloadingListTaskCallback listener) {
            // DownloadingListTaskCallback has to be a WifiConnectedListener for this assignment to
            // compile.
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            // Depends on MainThreadPoster.application being set before the task runs.
            return isWifiConnected(MainThreadPoster.application);
        }

        @Override
        public final void onPostExecute(Boolean aBoolean) {
            // onPostExecute runs on the main thread; if the listener was collected, the result is
            // dropped.
            WifiConnectedListener wifiListener = this.listener.get();
            if (wifiListener != null) {
                wifiListener.onResult(aBoolean);
            }
        }
    }

    /**
     * Receives the result of a {@link WifiEnabledTask}.
     */
    public interface WifiStateListener {
        void onResult(boolean isEnabled);
    }

    /**
     * Checks the Wi-Fi switch off the main thread and reports to a weakly held listener.
     */
    public static final class WifiEnabledTask extends AsyncTask<Void, Void, Boolean> {

        public final WeakReference<WifiStateListener> listener;

        public WifiEnabledTask(DownloadingListCallback listener) {
            // DownloadingListCallback has to be a WifiStateListener for this assignment to
            // compile.
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            // Like the connected check, this reads the shared application from MainThreadPoster.
            return isWifiEnabled(MainThreadPoster.application);
        }

        @Override
        public final void onPostExecute(Boolean isEnabled) {
            // Runs on the main thread; a collected listener means the result is dropped.
            WifiStateListener wifiListener = this.listener.get();
            if (wifiListener != null) {
                wifiListener.onResult(isEnabled);
            }
        }
    }

    /** This device's IPv4 address on the local network, or "127.0.0.1" when it has none. */
    public static String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in the order the interfaces and their
        // addresses are listed; IPv6 addresses are skipped, so a device with only loopback and
        // IPv6 addresses gets the fallback.
        try {
            java.util.Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null, which this check treats as no interfaces.
            while (interfaces != null && interfaces.hasMoreElements()) {
                java.net.NetworkInterface networkInterface = interfaces.nextElement();
                java.util.Enumeration<java.net.InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    java.net.InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException e) {
            // A failure to list the interfaces gives the same loopback fallback as finding none.
            return "127.0.0.1";
        }
        return "127.0.0.1";
    }
}
