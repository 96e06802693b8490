/*
 * Reports a failed listing to the task's callback as onEmpty, skipping a null callback.
 */
package com.dorbevan.ipmsg.ftp;

class ListFailRunnable implements Runnable {
	final FtpManager.ListTask task;

	ListFailRunnable(FtpManager.ListTask t) {
		task = t;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onEmpty();
		}
	}
}
