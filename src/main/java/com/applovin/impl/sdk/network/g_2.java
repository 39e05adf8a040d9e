// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.network;

import app.log.MainThreadPoster;
import app.pridaria.WebMediaDetector;
import app.task3.MainPresenterRunnable;
import app.videoplayer.PlayerCallback;
import codec.TransportState;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runnable chosen by kind. 1 blocks its thread while a background page loads, 2 gives a player
 * callback a default transport state, and any other kind does nothing.
 */
public class g_2 implements Runnable {
    public Object first;
    public int kind;

    public g_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Waits until the background view reports the page loaded (or gives up), then loads the next queued url.
                WebMediaDetector.BgWebViewLoader loader = (WebMediaDetector.BgWebViewLoader) first;
                // A fresh latch for each page is stored on the loader, so the loader can release
                // this wait once the page reports loaded.
                CountDownLatch latch = new CountDownLatch(1);
                loader.latch = latch;
                try {
                    // Blocks for up to 10 seconds, so this case must not run on the main thread.
                    // The boolean result is ignored, so a timeout and a finished load both go on
                    // to the next url.
                    latch.await(10L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupt is logged, and the code moves on to the next url as after a
                    // timeout.
                    WebMediaDetector.logger.error(null, e);
                }
                // The next url is loaded from the main thread, through MainPresenterRunnable kind
                // 2 with the same loader.
                MainThreadPoster.post(new MainPresenterRunnable(loader, 2));
                break;
            }
            case 2:
                // A DLNA renderer that gave no transport state is taken to hold no media.
                ((PlayerCallback) first).accept(TransportState.NO_MEDIA_PRESENT);
                break;
            default:
                break;
        }
    }
}
