/*
 * Defines a bandwidth meter that gives a bitrate estimate, exposes a transfer state that may be
 * null, and delivers samples to listeners. Each registered listener is paired with the Handler it
 * was added with.
 */
package media.bandwidth;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import app.events.PlayerEventListener;

public interface BandwidthMeter {

    public interface BandwidthSampleListener {

        public static final class ListenerRegistry {

            /**
             * CopyOnWriteArrayList lets one thread walk the entries while another adds or removes
             * them; each walk sees a fixed snapshot.
             */
            public final CopyOnWriteArrayList<ListenerEntry> listeners =
                    new CopyOnWriteArrayList<>();

            public static final class ListenerEntry {

                public final Handler handler;
                public final BandwidthSampleListener listener;

                /**
                 * Starts false; set by the owner of the entry, not by this type.
                 */
                public boolean released;

                public ListenerEntry(Handler handler,
                                     BandwidthMeter.BandwidthSampleListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }
            }
        }

        /**
         * Receives the elapsed time of a sample in milliseconds, its byte count and the current
         * bitrate estimate.
         */
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    void addListener(Handler handler, BandwidthSampleListener listener);

    void removeListener(PlayerEventListener collector);

    long getBitrateEstimate();

    @Nullable
    NetworkBandwidthMeter getTransferState();
}
