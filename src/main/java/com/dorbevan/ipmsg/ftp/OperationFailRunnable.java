/*
 * Reports onFailure for a file operation requested while the client is not connected; a null
 * callback is skipped.
 */
package com.dorbevan.ipmsg.ftp;

import com.dorbevan.ipmsg.callback.ResultCallback;

class OperationFailRunnable implements Runnable {
	final FtpManager manager;
	final ResultCallback callback;

	OperationFailRunnable(FtpManager ftp, ResultCallback cb) {
		manager = ftp;
		callback = cb;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
