/*
 * Forwards a completed file operation to its task's callback as onSuccess, if one is set.
 */
package com.dorbevan.ipmsg.ftp;

class TaskSuccessRunnable implements Runnable {
	final FtpManager.FileOpTask task;

	TaskSuccessRunnable(FtpManager.FileOpTask t) {
		task = t;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onSuccess();
		}
	}
}
