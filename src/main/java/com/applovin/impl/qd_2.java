// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.cloud.transfer.CloudApiController;
import cloud.alvania.ResultCallback2;
import ads.async.FailureRunnable;
import ads.async.SuccessRunnable;
import app.log.MainThreadPoster;
import cloud.CloudUserApi;
import cloud.alvania.Quota;
import errors.ClientException2;

/**
 * Built with a controller, a String and a callback. Kind 1 runs the quota request on whichever
 * thread runs this task, and both the result and the failure go through MainThreadPoster rather
 * than being delivered directly.
 */
public class qd_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public qd_2(CloudApiController p0, String p1, ResultCallback2 p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Reads the storage quota, keeps it, and reports it on the main thread.
                CloudApiController controller = (CloudApiController) first;
                ResultCallback2 callback = (ResultCallback2) third;
                try {
                    // The String slot is passed to getStorageInfo together with the controller's
                    // context.
                    Quota quota = CloudUserApi.getStorageInfo(controller.context, (String) second);
                    // The quota is saved before anything is posted, so a callback that reads the
                    // controller finds the new value already stored.
                    controller.saveStorageInfo(quota);
                    MainThreadPoster.post(new SuccessRunnable(1, callback, quota));
                } catch (ClientException2 e) {
                    MainThreadPoster.post(new FailureRunnable(1, callback, e));
                }
                return;
            }
            default:
        }
    }
}
