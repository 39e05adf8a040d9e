/*
 * Tracks which WiFi network the device is on and posts a WifiChangedEvent on the default EventBus
 * when it moves from one known network to another. A single lazily made instance registers a
 * ConnectivityManager callback for WiFi transports in its constructor. Each onAvailable reads the
 * current SSID and compares it with the one stored in ssid. A first network, or a change away from
 * Unknown, is only logged. wifiChanged becomes true after an event is posted and is not reset in
 * this class.
 */
package app.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import app.events.WifiChangedEvent;
import app.log.Logger2;

import org.greenrobot.eventbus.EventBus;

public final class WifiNetworkMonitor {
    public static final Logger2 log = new Logger2("WifiNetworkMonitor");
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built monitor to
     * other threads.
     */
    public static volatile WifiNetworkMonitor instance = null;
    public final Context context;
    public final WifiManager wifiManager;
    /**
     * Holds the last SSID seen, without quotes. It starts empty so the first available network is
     * treated as a first connection rather than a change.
     */
    public String ssid = "";
    public boolean wifiChanged = false;
    /**
     * The context from the first call is the one kept; later calls return the same instance
     * whatever context they pass.
     */
    public static WifiNetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiNetworkMonitor.class) {
                if (instance == null) {
                    instance = new WifiNetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public WifiNetworkMonitor(Context context) {
        this.context = context;
        // The WiFi manager is taken from the application context, while the connectivity manager
        // comes from the context passed in.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // WiFi网络状态回调
        ConnectivityManager.NetworkCallback wifiNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                String newSsid = getCurrentSsid(WifiNetworkMonitor.this);
                log.debug("WiFi network available: " + newSsid);
                log.debug("currentSsid: " + ssid);
                // Repeated callbacks for the same SSID change nothing.
                if (!newSsid.equals(ssid)) {
                    String previousSsid = ssid;
                    ssid = newSsid;
                    log.debug("previousSsid: " + previousSsid);
                    // For example, moving from Home to Office posts one event, while going from an
                    // empty SSID or Unknown to Office only logs a connection.
                    if (!previousSsid.isEmpty() && !previousSsid.equals("Unknown")) {
                        log.debug("onWifiChanged: " + newSsid);
                        WifiChangedEvent wifiEvent = new WifiChangedEvent();
                        EventBus.getDefault().post(wifiEvent);
                        wifiChanged = true;
                    } else {
                        log.debug("onWifiConnected: " + newSsid);
                    }
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                log.debug("WiFi network lost");
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // Only WiFi capability changes are logged here; they never update ssid or post
                // events.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    log.debug("WiFi capabilities changed: " + getCurrentSsid(WifiNetworkMonitor.this));
                }
            }
        };
        NetworkRequest wifiRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        connectivityManager.registerNetworkCallback(wifiRequest, wifiNetworkCallback);
    }

    /**
     * Returns Unknown unless the supplicant state is COMPLETED and the SSID is not the placeholder
     * unknown value. Otherwise the quotes around the name are stripped, so a quoted name comes
     * back bare. Any exception also yields Unknown.
     */
    public static String getCurrentSsid(WifiNetworkMonitor monitor) {
        try {
            WifiInfo wifiInfo = monitor.wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                String currentSsid = wifiInfo.getSSID();
                if (currentSsid != null && !currentSsid.contains("<unknown ssid>")) {
                    return currentSsid.replace("\"", "");
                }
            }
        } catch (Exception e) {
            log.error("Error getting SSID", e);
        }
        return "Unknown";
    }
}
