/*
 * Runnable that routes a status or event by kind. Kind 0 sends an ad request status to Uk.a, and
 * kind 1 hands a value to the listener held by its consumer. Kind 2 reports playback metrics. Any
 * other kind stores the advertising ID, then runs an optional follow-up task.
 */
package app.task;

import android.media.metrics.PlaybackMetrics;

import app.log.Logger2;
import app.adapters.LogBuilderHelper;
import ads.interstitial.AdDirector;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Uk;

import dy.w_2;

import gx.e0_2;

import kx.e_2;

import app.events.AnalyticsListener;

public final class StatusRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public StatusRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                InMobiAdRequestStatus status = (InMobiAdRequestStatus)this.arg;
                Uk.a((Uk) this.target, status);
                break;
            }
            case 1: {
                w_2.a_2 consumer = (w_2.a_2) this.target;
                e_2 value = (e_2)this.arg;
                // empty block only synchronizes with pending writers of the value
                synchronized (value) {}
                w_2 listener = consumer.b;
                int apiLevel = e0_2.a;
                // The listener's k method is called only after the monitor on the value has been
                // acquired and released.
                listener.k(value);
                break;
            }
            case 2:
                AnalyticsListener.reportPlaybackMetrics((AnalyticsListener) this.target, (PlaybackMetrics) this.arg);
                break;
            default: {
                AdvertisingIdClient.Info info = (AdvertisingIdClient.Info) this.target;
                Runnable next = (Runnable) this.arg;
                // The ID is stored on AdDirector.gaid before next runs, so a follow-up that reads
                // it sees the new value. A null ID is stored as is; the consent flow then logs
                // that it is null and skips the test lookup.
                AdDirector.gaid = info.getId();
                Logger2 logger = AdDirector.logger;
                LogBuilderHelper.appendAndLog(new StringBuilder("Gaid: "), AdDirector.gaid, logger);
                // The follow-up is optional. With a null next, the ID is only stored and logged.
                if (next != null) {
                    next.run();
                }
                break;
            }
        }
    }
}
