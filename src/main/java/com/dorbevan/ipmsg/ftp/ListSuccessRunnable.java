/*
 * Passes the manager's shared fileList to the task's callback on the main thread; a null callback
 * is skipped.
 */
package com.dorbevan.ipmsg.ftp;

class ListSuccessRunnable implements Runnable {

	final FtpManager.ListTask task;

	ListSuccessRunnable(FtpManager.ListTask t) {
		task = t;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onFiles(task.outer.fileList);
		}
		
	}
}
