/*
 * Reports error -1 to an upload callback when upload finds no client, the same code used for
 * general upload failures.
 */
package com.dorbevan.ipmsg.ftp;

import com.dorbevan.ipmsg.callback.TransferCallback;

class TransferErrorRunnable implements Runnable {
	final FtpManager manager;
	final TransferCallback callback;

	TransferErrorRunnable(FtpManager ftp, TransferCallback cb) {
		manager = ftp;
		callback = cb;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onError(-1);
		}
	}
}
