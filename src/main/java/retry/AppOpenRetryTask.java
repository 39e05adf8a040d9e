/*
 * When the retry counter runs it, asks the owner of the stored callbacks to load again; each
 * execute starts one new load.
 */
package retry;

import ads.max.AdLoadCallbacks;
import ads5.RetryCounter;

/**
 * The retry of a failed app open load: the provider loads again.
 */
public final class AppOpenRetryTask implements RetryCounter.Task {

    public final AdLoadCallbacks callbacks;

    public AppOpenRetryTask(AdLoadCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void execute() {
        callbacks.owner.doLoadAd();
    }
}
