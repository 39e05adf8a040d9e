/*
 * Carries one bandwidth sample to one listener entry as a Runnable, which fits posting to the
 * entry's Handler. All values are fixed at construction, so run delivers exactly what was captured
 * then.
 */
package media.bandwidth;

public final class BandwidthSampleNotifier implements Runnable {

    public final BandwidthMeter.BandwidthSampleListener.ListenerRegistry.ListenerEntry entry;

    public final int elapsedMs;
    public final long bytes;

    public final long bitrate;

    public BandwidthSampleNotifier(BandwidthMeter.BandwidthSampleListener.ListenerRegistry.ListenerEntry entry,
                                   int elapsedMs, long bytes, long bitrate) {
        this.entry = entry;
        this.elapsedMs = elapsedMs;
        this.bytes = bytes;
        this.bitrate = bitrate;
    }

    @Override
    public final void run() {
        long bitrate = this.bitrate;
        this.entry.listener.onBandwidthSample(this.elapsedMs, this.bytes, bitrate);
    }
}
