// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.videoplayer.RemoteLocalVideoCallback;

import cast2.ThinkCastController;

import java.util.concurrent.CountDownLatch;

import videoplayer.api.Consumer2;

/**
 * The cast device's answer to loading a video URL: passed to the controller on a worker thread
 * (it waits there), unless the wait for it already timed out.
 */
public final class gc_2 implements Consumer2<Boolean> {
    public final ThinkCastController controller;
    public final CountDownLatch latch;
    public final RemoteLocalVideoCallback callback;

    public gc_2(ThinkCastController controller, CountDownLatch latch, RemoteLocalVideoCallback callback) {
        this.controller = controller;
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean success) {
        // Check and countDown happen under the latch's monitor, so two answers arriving together
        // cannot both see a nonzero count; with a count of 1 only the first passes, and a later
        // one is dropped.
        synchronized (latch) {
            if (latch.getCount() == 0) {
                return;
            }
            latch.countDown();
        }
        // A null answer counts as failure. A new thread carries the result, so the thread that
        // delivered it is never held while the controller works.
        new Thread(() -> controller.onLoadUrlResult(callback, success != null && success, "callback")).start();
    }
}
