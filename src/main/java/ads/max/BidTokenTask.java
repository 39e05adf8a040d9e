/*
 * Retry task for a rewarded interstitial load: execute re-runs the owning provider's doLoadAd, and
 * get supplies a lazily built log description.
 */
package ads.max;


import ads5.RetryCounter;
import logging.LazyMessage;

public final class BidTokenTask implements RetryCounter.Task, LazyMessage {

    public final Object requestToken;

    public BidTokenTask(Object obj) {
        requestToken = obj;
    }

    @Override public void execute() {
        //执行尝试
        ((RewardedLoadCallback) requestToken).owner.doLoadAd();
    }

    @Override public Object get() {
        //返回描述
        return "BidTokenId - " + requestToken;
    }
}
