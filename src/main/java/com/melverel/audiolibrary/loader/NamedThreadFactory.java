/*
 * Creates non-daemon threads with a fixed priority in the creating thread's group, named by
 * prefix, pool number and thread number, e.g. yyw-pool-d-1-thread-1 then -thread-2.
 */
package com.melverel.audiolibrary.loader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

    /**
     * Static, so every factory instance takes the next pool number and names stay distinct across
     * pools.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private final int priority;

    NamedThreadFactory(int threadPriority, String tag) {
        priority = threadPriority;
        group = Thread.currentThread().getThreadGroup();
        namePrefix = tag + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        thread.setPriority(priority);
        return thread;
    }
}
