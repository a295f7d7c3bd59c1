package com.mibevio.hftc.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	private final static int MAX_THREAD_COUNT = 10;
	/**
	 * Starts with a core of 3 threads. Threads above the core are dropped after 60 idle seconds.
	 * Waiting tasks go into a queue with no size limit.
	 */
	private static ExecutorService threadCache = new ThreadPoolExecutor(3,
			MAX_THREAD_COUNT, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	public static void execute(Runnable runnable) {
		threadCache.submit(runnable);
	}
}
