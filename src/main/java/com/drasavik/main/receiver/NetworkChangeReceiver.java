/*
 * Reacts to connectivity and Wi-Fi state broadcasts by reading the active network. When one
 * exists, it posts a NetworkAvailableEvent on the default EventBus and, if the network is
 * available, restarts eligible downloads and clears download retry state. Any other action is only
 * logged as an error.
 */
package com.drasavik.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.download3.DownloadManager2;
import app.download3.DownloadTaskRetryController;

import common.NetworkAvailableEvent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("NetworkChangeReceiver");

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        if (action != null && (action.equals("android.net.conn.CONNECTIVITY_CHANGE") ||
                action.equals("android.net.wifi.WIFI_STATE_CHANGED"))) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            // A SecurityException while reading network info is logged and reported, which leaves
            // networkInfo null, so the method returns below.
            if (connectivityManager != null) {
                try {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                } catch (SecurityException e) {
                    logger.error(null, e);
                    ErrorReporter.getInstance().reportError(e);
                }
            }
            // With no active network, nothing is posted and no download work starts.
            if (networkInfo == null) {
                logger.debug("ActiveNetwork info is null, Network Is Not Available");
                return;
            }

            boolean isNetworkAvailable = networkInfo.isAvailable();
            // The event goes out for any non-null network info, even when isAvailable is false.
            EventBus.getDefault().post(new NetworkAvailableEvent());
            if (isNetworkAvailable) {
                logger.debug("Network Available");
                DownloadManager2.getInstance().startEligibleAsync(true);
                // Downloads are started before the retry bookkeeping is cleared; both steps run
                // only when the network reports available.
                DownloadTaskRetryController.getInstance(context).clearAll();
                // Any non-mobile type takes the else branch, not just Wi-Fi.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    logger.info("Now Mobile Network Connected");
                } else {
                    logger.debug("Now WIFI Network Connected");
                }
            } else {
                logger.debug("Network Is Not Connected");
            }

        } else {
            logger.error("Unknown action: " + action, null);
        }
    }

}
