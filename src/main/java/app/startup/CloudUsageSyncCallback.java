/*
 * Logs the result of a cloud storage quota fetch: the exception on failure and the Quota on
 * success. onSuccess casts the object to Quota, so any other type throws ClassCastException.
 */
package app.startup;

import cloud.alvania.Quota;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;

/**
 * Cloud usage synchronization callback
 */
public final class CloudUsageSyncCallback implements ResultCallback2 {

    @Override
    public final void onFailure(ClientException2 e) {
        CommonAppDelegate.LOG.error("sync cloud usage error", e);
    }

    @Override
    public final void onSuccess(Object object) {
        Quota quota = (Quota) object;
        CommonAppDelegate.LOG.debug("sync cloud usage data successfully:" + quota);
    }
}
