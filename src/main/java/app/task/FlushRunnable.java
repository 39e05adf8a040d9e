/*
 * Runs one of three release steps on a stored target, picked by kind. The default kind releases an
 * analytics collector: it sends one more event with code 1028, then flushes and drops every
 * listener holder.
 */
package app.task;

import com.inmobi.media.Ca;

import java.util.Iterator;

import listeners.ListenerSet;
import playback.AnalyticsCollector;
import playback.AnalyticsListener;

public final class FlushRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FlushRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Ca.c((Ca) obj);
                return;
            case 1:
                com.applovin.impl.adview.a_2.l((com.applovin.impl.adview.a_2) obj);
                return;
            default:
                AnalyticsCollector collector = (AnalyticsCollector) obj;
                AnalyticsListener.EventTime eventTime = collector.createEventTime();
                // The event is sent while the holders are still registered; the loop below
                // releases them afterwards.
                collector.sendEvent(eventTime, 1028, new androidx.datastore.preferences.protobuf.h_2(eventTime));
                ListenerSet listenerSet = collector.listenerSet;
                Iterator it = listenerSet.holders.iterator();
                // Marks every holder released and delivers any pending flush before clearing them.
                while (it.hasNext()) {
                    ListenerSet.FlushEvent flushEvent = listenerSet.flushEvent;
                    ListenerSet.ListenerHolder holder = (ListenerSet.ListenerHolder) it.next();
                    // A holder is marked released before its pending flush is delivered. Its
                    // pending flag is reset first, so the same flags are not flushed twice.
                    holder.released = true;
                    if (holder.pending) {
                        holder.pending = false;
                        flushEvent.onFlush(holder.listener, holder.flags.build());
                    }
                }
                listenerSet.holders.clear();
                // The set itself is flagged released only after all holders are cleared.
                listenerSet.released = true;
                return;
        }
    }
}
