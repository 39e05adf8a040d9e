/*
 * Records the outcome of one asynchronous query-info generation into the SignalResult shared by
 * its SignalRequest, either as an error string or as a query stored under signalType. Both paths
 * then decrement field a of the request's shared counter while holding its lock. The callback that
 * takes a to zero or below runs task b if one is set.
 */
package app.ads.scar;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import com.unity3d.scar.adapter.common.a_2;

import signals.BaseSignalCollector;
import signals.SignalRequest;

public final class ScarSignalCallback extends QueryInfoGenerationCallback {
    public String signalType;
    public SignalRequest signalRequest;

    @Override
    public final void onFailure(String error) {
        SignalRequest request = this.signalRequest;
        // A failure overwrites the single error field, so a later failure replaces the message of
        // an earlier one.
        request.result.error = error;
        a_2 counter = request.callback;
        synchronized (counter) {
            // The decrement happens under the counter's lock, so concurrent callbacks can't lose a
            // count. Any callback that leaves a at zero or below runs b, not just the first one to
            // get there.
            if (--counter.a <= 0) {
                BaseSignalCollector.DeliveryTask task = counter.b;
                if (task != null) {
                    task.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        SignalRequest request = this.signalRequest;
        String type = signalType;
        String query = queryInfo.getQuery();
        // Each callback writes under its own signalType key. Two generations with the same key
        // overwrite each other's query.
        request.result.signals.put(type, query);
        a_2 counter = request.callback;
        synchronized (counter) {
            if (--counter.a <= 0) {
                BaseSignalCollector.DeliveryTask task = counter.b;
                if (task != null) {
                    task.run();
                }
            }
        }
    }
}
