/*
 * Provides one process-wide thread pool that is created lazily on the first getInstance call and
 * then reused. It keeps no core threads, so idle threads exit after five minutes. Work waits in a
 * small bounded queue, and at most three threads run at once.
 */
package com.valnotix.app.basic;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SyncTaskExecutor extends ThreadPoolExecutor {
    private static SyncTaskExecutor instance;
    private static Object lock = new Object();

    private static int corePoolSize = 0;
    private static int maximumPoolSize = 3;
    private static int keepAliveTime = 5;

    private SyncTaskExecutor() {
        // The queue holds four tasks and the pool grows to three threads only once the queue is
        // full. For example, with eight long tasks submitted together, three run and four wait.
        // The eighth is refused by the default abort policy with RejectedExecutionException.
        super(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MINUTES, new LinkedBlockingQueue(4));
    }

    public static SyncTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SyncTaskExecutor();
                }
            }
        }
        return instance;
    }
}
