/*
 * Kind 0 asks the collector for a sample taken at the given timer and appends it to the
 * collector's memoryReadings. A null sample is skipped, so the collection holds only real
 * readings. Other kinds do nothing.
 */
package app.memory;

import com.google.firebase.perf.util.Timer;

import perfmetrics.MemoryReading;

/**
 * A capture step of the metrics collectors; kind 0 takes one memory sample and queues it.
 */
public final class CollectorTask implements Runnable {
    public final int kind;
    public final MemoryMetricsCollector collector;
    public final Timer timer;

    public CollectorTask(int kind, MemoryMetricsCollector collector, Timer timer) {
        this.kind = kind;
        this.collector = collector;
        this.timer = timer;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MemoryReading reading = collector.createSample(timer);
                if (reading != null) {
                    collector.memoryReadings.add(reading);
                }
                return;
            default:
        }
    }
}
