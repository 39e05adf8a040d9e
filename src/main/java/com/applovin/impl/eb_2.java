// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.cloud.transfer.NorriTroController;

public class eb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public eb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // The transfer service stops: the upload and download executors let go of their
                // threads when no task is left.
                NorriTroController controller = (NorriTroController) target;
                controller.uploadController.uploadExecutor.release();
                controller.downloadController.downloadTask.release();
                break;
            }
            default:
                break;
        }
    }
}
