/*
 * Reports whether the device has an active connection and whether it is Wi-Fi or mobile, through
 * one shared instance created on first use.
 */
package app.cloud.transfer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cloudmodel.NetworkType;

public final class NetworkStatus {
    public static volatile NetworkStatus instance;

    public final Context context;

    /**
     * Keeps only the application context, so an Activity passed in is not held by the singleton.
     */
    public NetworkStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call builds the instance. Contexts passed in later calls are
     * ignored.
     */
    public static NetworkStatus getInstance(Context context) {

        if (instance == null) {
            synchronized (NetworkStatus.class) {
                if (instance == null) {
                    instance = new NetworkStatus(context);
                }
            }
        }
        return instance;
    }

    public final NetworkType getNetworkType() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkType type = NetworkType.NONE;
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return type;
        }
        // A network that is still connecting also counts. Any connected type other than Wi-Fi,
        // such as Ethernet, is reported as MOBILE.
        if (networkInfo.isConnectedOrConnecting()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetworkType.WIFI;
            } else {
                type = NetworkType.MOBILE;
            }
        }
        return type;
    }

    public final boolean isNetworkAvailable() {
        final NetworkType type = getNetworkType();
        return type == NetworkType.WIFI || type == NetworkType.MOBILE;
    }
}
