/*
 * On every broadcast it receives, the receiver logs and asks MainApplication to start the toolbar
 * service, passing true.
 */
package com.drasavik.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasavik.application.MainApplication;

import app.log.Logger2;
import app.log.MainThreadPoster;

public class BootCompleteReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("BootCompleteReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("BootCompleteReceiver onReceive ");
        ((MainApplication) MainThreadPoster.application).getClass();
        // The cast above throws ClassCastException before this call if the shared application
        // object is not a MainApplication.
        MainApplication.startToolbarService(context, true);
    }
}
