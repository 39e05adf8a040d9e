/*
 * Handles its broadcast the same way as the boot receiver: it logs, then starts the toolbar
 * service through MainApplication, passing true.
 */
package com.drasavik.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasavik.application.MainApplication;

import app.log.Logger2;
import app.log.MainThreadPoster;

public class MyPackageReplacedReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("MyPackageReplacedReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("MyPackageReplacedReceiver onReceive ");
        ((MainApplication) MainThreadPoster.application).getClass();
        // This runs only after the application object has been cast to MainApplication.
        MainApplication.startToolbarService(context, true);
    }
}
