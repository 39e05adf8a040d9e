package app.memory;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import logging.PerfLogger;
import perfmetrics.MemoryReading;
import perfutil.NumberUtils;

/**
 * Samples used heap memory on one background thread at a fixed rate. Readings go into a concurrent
 * queue, so other threads can read them without this lock.
 */
public final class MemoryMetricsCollector {
    public static final PerfLogger logger;

    /**
     * The {@link Runtime} instance associated with the apps process. This will be used to query
     * memory statistics over the process lifetime.
     */
    public final Runtime runtime;

    /**
     * The {@link ScheduledExecutorService} which will be used to schedule memory utilisation capture
     * tasks.
     */
    public final ScheduledExecutorService executor;

    /** Queue of memory readings. */
    public final ConcurrentLinkedQueue<MemoryReading> memoryReadings;

    /**
     * Pending task to capture memory utilisation.
     */
    @Nullable public ScheduledFuture scheduledTask;

    /**
     * The sampling frequency at which memory related metrics are captured by this class.
     */
    public long intervalMillis = -1;

    @SuppressLint("ThreadPoolCreation")
    public MemoryMetricsCollector() {
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.runtime = Runtime.getRuntime();
        this.memoryReadings = new ConcurrentLinkedQueue<>();
    }

    /**
     * The provided {@link Timer} represents the start time with which the data gathering is started.
     *
     * @param ms the interval between two captures, in milliseconds.
     * @param timer provides the start time passed on to each capture task.
     */
    public final synchronized void start(final long ms, Timer timer) {
        // The interval is stored before scheduling, so it keeps the new value even when scheduling
        // is rejected.
        this.intervalMillis = ms;
        try {
            // An initial delay of 0 takes the first sample at once. scheduleAtFixedRate throws
            // IllegalArgumentException when ms is zero or negative.
            scheduledTask =
                    executor.scheduleAtFixedRate(
                            new CollectorTask(
                                    0, this,
                                    timer),
                            0,
                            intervalMillis,
                            TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            // Rejection is only logged, not rethrown, and scheduledTask then keeps its earlier
            // value.
            logger.warn(
                    "Unable to start collecting Memory Metrics: " + e.getMessage());
        }
    }

    @Nullable
    public final MemoryReading createSample(Timer startTime) {
        // Without a start time no reading is produced, and callers must handle null.
        if (startTime == null) {
            return null;
        }
        long captureTimeMicros = startTime.a + startTime.a();
        // Used heap is total minus free, in KB. For example, 64 MiB total and 16 MiB free gives
        // 49152.
        long usedAppHeapMemoryKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        MemoryReading.Builder sample = MemoryReading.newBuilder();
        sample.setClientTimeUs(captureTimeMicros);
        sample.setUsedHeapKb(NumberUtils.saturatedIntCast(usedAppHeapMemoryKb));
        return sample.build();
    }

    static {
        logger = PerfLogger.getInstance();
    }
}
