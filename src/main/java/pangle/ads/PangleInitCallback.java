/*
 * Finishes an init that PangleAdsManager started with PAGSdk.init. On success and on failure alike
 * it runs every queued InitListener, empties the queue and clears initStarted, so a later init
 * call can start the SDK again if it is still uninitialized. A failure only adds a debug log with
 * the code.
 */
package pangle.ads;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import bench.AdManager;

public final class PangleInitCallback implements PAGSdk.PAGInitCallback {
    public final PangleAdsManager manager;

    public PangleInitCallback(PangleAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void success() {
        PangleAdsManager.logger.debug("pangle init success: ");
        for (final AdManager.InitListener callback : manager.pendingCallbacks) {
            callback.onInit();
        }
        // Cleared only after the loop, so every listener queued before this point is notified
        // exactly once.
        manager.pendingCallbacks.clear();
        manager.initStarted = false;
    }

    @Override
    public void fail(final int code, @NonNull final String message) {
        CallbackDispatcher.logMessage("pangle init fail, code: ", code, ", message", PangleAdsManager.logger);
        for (final AdManager.InitListener callback : manager.pendingCallbacks) {
            callback.onInit();
        }
        manager.pendingCallbacks.clear();
        manager.initStarted = false;
    }
}
