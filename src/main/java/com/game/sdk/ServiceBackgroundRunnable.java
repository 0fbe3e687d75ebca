/*
 * Background loop that runs PtbRefreshRunnable on this thread every 30 seconds while
 * SDKService.running is true.
 */
package com.game.sdk;

/**
 * running为true期间定时刷新平台币（LogoutTask清除running）
 */
class ServiceBackgroundRunnable implements Runnable {
	static final long INTERVAL = 30000;

	final SDKService service;

	ServiceBackgroundRunnable(SDKService sdkService) {
		service = sdkService;
	}

	@Override
	public void run() {
		SDKService.running = true;
		while (SDKService.running) {
			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once without changing running.
				return;
			}
			// Checked again after sleeping, so a stop during the 30 s wait skips the refresh.
			if (SDKService.running) {
				new PtbRefreshRunnable(service).run();
			}
		}
	}
}
