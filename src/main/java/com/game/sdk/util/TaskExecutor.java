/*
 * Provides one shared cached thread pool for background work: idle threads are reused and new ones
 * are created on demand.
 */
package com.game.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池（守护线程）
 */
public class TaskExecutor {
	private static final TaskExecutor instance = new TaskExecutor();
	private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "sdk-task");
		// Daemon threads, all named "sdk-task", so pending work does not keep the JVM running.
		thread.setDaemon(true);
		return thread;
	});

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
