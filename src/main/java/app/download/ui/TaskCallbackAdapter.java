/*
 * Bridges the interstitial ad controller's done callback to an open-file task. The task runs
 * directly on whatever thread the controller reports completion on.
 */
package app.download.ui;

import ads.interstitial.InterstitialAdController;

public final class TaskCallbackAdapter implements InterstitialAdController.AdShowCallback {

    public final OpenFileTask task;

    public TaskCallbackAdapter(OpenFileTask task) {
        this.task = task;
    }

    @Override
    public final void onAdDone() {
        task.run();
    }
}
