/*
 * Keeps a static thread pool and an id-to-name map. Both stay null until init runs, and each call
 * to init replaces both.
 */
package com.main.disk.task;

import java.util.HashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	private static ThreadPoolExecutor executor;
	private static HashMap<Long, String> idToNameMap;

    public static void init() {
        idToNameMap = new HashMap<Long, String>();
        // A SynchronousQueue holds no tasks, so each task needs an idle or new thread, up to 16.
        // Threads beyond the 5 core threads end as soon as they are idle.
        executor = new ThreadPoolExecutor(5, 16, 0L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

}
