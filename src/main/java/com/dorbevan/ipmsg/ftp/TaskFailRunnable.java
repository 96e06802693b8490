/*
 * Forwards a failed file operation to its task's callback as onFailure, if one is set.
 */
package com.dorbevan.ipmsg.ftp;

class TaskFailRunnable implements Runnable {
	final FtpManager.FileOpTask task;

	TaskFailRunnable(FtpManager.FileOpTask t) {
		task = t;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onFailure();
		}
	}
}
