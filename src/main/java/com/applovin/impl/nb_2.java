/*
 * Runnable keyed by type; only type 3 does work. It builds a WebNotifyRunnable from the manager's
 * context and the String argument and hands it to DownloadNotifier's executor. run() therefore
 * returns at once, and the work happens later on that executor. Any other type does nothing.
 */
package com.applovin.impl;

import app.notify.WebsiteNotifyManager;
import app.task.WebNotifyRunnable;

import notification.DownloadNotifier;

// Runs one of several deferred actions on a target and an argument, chosen by type.
public final class nb_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public nb_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3: {
                // The website notification for the scene is fetched and shown off the main thread.
                WebsiteNotifyManager manager = (WebsiteNotifyManager) this.target;
                DownloadNotifier.executor.execute(new WebNotifyRunnable(1, manager.context, (String) this.arg));
                break;
            }
            default:
                break;
        }
    }
}
