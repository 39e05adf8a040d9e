/*
 * Runs one of two deferred actions chosen by kind. Kind 0 converts an ad's reported AdValue with
 * AdRequestHelper.toEstimatedPrice and passes it to the price callback's ad as revenue. Any other
 * kind runs a Runnable and completes its task future.
 */
package ads.async;

import com.google.android.gms.ads.AdValue;

import futures.TaskFuture;

import tasks.CallableTaskFuture.FutureWrapper;

public final class ResultRunnable2 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public ResultRunnable2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdCallbacks.PriceCallback callback = (AdCallbacks.PriceCallback) this.target;
                callback.ad.onAdRevenue(AdRequestHelper.toEstimatedPrice((AdValue) this.argument));
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                FutureWrapper futureWrapper = (FutureWrapper) this.argument;
                TaskFuture taskFuture2 = futureWrapper.owner;
                try {
                    // The future gets null on normal completion or the thrown Exception; an Error
                    // escapes run and leaves the future unset.
                    runnable.run();
                    taskFuture2.set(null);
                    return;
                } catch (Exception e) {
                    taskFuture2.setException(e);
                    return;
                }
        }
    }
}
