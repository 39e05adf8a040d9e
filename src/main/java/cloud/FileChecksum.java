/*
 * Queues an MD5 computation on one of two static single-thread executors and reports the result to
 * a listener from that worker thread. calculate chooses the executor by Priority, so jobs of one
 * priority run in the order they were submitted, and queued Low jobs never hold up a High one.
 * compute passes its arguments straight to calculate.
 */
package cloud;

import app.util.FileUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Works out the MD5 of a file off the caller's thread and tells a listener. Low priority jobs
 * run one after the other; high priority jobs have their own thread.
 */
public final class FileChecksum {

    public enum Priority {
        Low, High
    }

    /** Told of the result on the thread that computed it. */
    public interface ChecksumListener {
        void onChecksum(String filePath, String md5);

        void onChecksumError(String filePath, Exception e);
    }

    private static final ExecutorService lowPriority = Executors.newSingleThreadExecutor();
    private static final ExecutorService highPriority = Executors.newSingleThreadExecutor();

    private FileChecksum() {
    }

    public static void calculate(String filePath, Priority priority, ChecksumListener listener) {
        // Any priority other than High, including null, goes to the low-priority queue.
        ExecutorService executor = priority == Priority.High ? highPriority : lowPriority;
        executor.execute(() -> {
            // A null path skips hashing. Both a null path and a null result from computeMd5 lead
            // to onChecksumError, with the path in the message.
            String md5 = filePath == null ? null : FileUtils.computeMd5(filePath);
            if (md5 == null) {
                listener.onChecksumError(filePath,
                        new java.io.IOException("Cannot read " + filePath));
            } else {
                listener.onChecksum(filePath, md5);
            }
        });
    }

    /** The same as calculate. */
    public static void compute(String filePath, Priority priority, ChecksumListener listener) {
        calculate(filePath, priority, listener);
    }
}
