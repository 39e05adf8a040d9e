/*
 * Builds three shared executors at class load with the same sizes, queue type and keep-alive,
 * differing only in thread name and priority; backgroundExecutor is the low-priority pool under a
 * second name.
 */
package app.log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供按优先级分级的共享线程池。
 */
public final class ThreadPools {

    public static final ThreadPoolExecutor highPriorityExecutor;
    public static final ThreadPoolExecutor normalPriorityExecutor;
    public static final ThreadPoolExecutor lowPriorityExecutor;
    public static final ThreadPoolExecutor backgroundExecutor;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Sized from the CPU count: with 4 processors, 5 core threads and a maximum of 9.
        int coreThreads = availableProcessors + 1;
        int maxThreads = (availableProcessors * 2) + 1;

        ThreadFactory highFactory = new ThreadFactory() {
            // Each factory has its own counter starting at 1, so threads in each pool are named
            // #1, #2 and so on.
            public final AtomicInteger counter = new AtomicInteger(1);
            @Override
            public final Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ThreadPools:High #" + counter.getAndIncrement());
                t.setPriority(Thread.MAX_PRIORITY);
                return t;
            }
        };

        ThreadFactory normalFactory = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);
            @Override
            public final Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ThreadPools:Normal #" + counter.getAndIncrement());
                // 5 is Thread.NORM_PRIORITY.
                t.setPriority(5);
                return t;
            }
        };

        ThreadFactory lowFactory = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);
            @Override
            public final Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ThreadPools:Low #" + counter.getAndIncrement());
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        };

        // These queues have no capacity limit, and ThreadPoolExecutor adds threads beyond the core
        // count only when the queue refuses a task. Each pool therefore runs at most coreThreads
        // threads, and the one-second keep-alive, which by default applies only to threads beyond
        // the core count, never comes into play.
        LinkedBlockingQueue<Runnable> highQueue = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<Runnable> normalQueue = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<Runnable> lowQueue = new LinkedBlockingQueue<>();

        highPriorityExecutor = new ThreadPoolExecutor(coreThreads, maxThreads, 1L, TimeUnit.SECONDS, highQueue, highFactory);
        normalPriorityExecutor = new ThreadPoolExecutor(coreThreads, maxThreads, 1L, TimeUnit.SECONDS, normalQueue, normalFactory);
        lowPriorityExecutor = new ThreadPoolExecutor(coreThreads, maxThreads, 1L, TimeUnit.SECONDS, lowQueue, lowFactory);
        // Background work goes to the low-priority pool, under the name its callers use.
        backgroundExecutor = lowPriorityExecutor;
    }

}
