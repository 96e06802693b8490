/*
 * Reports an empty result to a list callback when list finds no connected client; a null callback
 * is skipped.
 */
package com.dorbevan.ipmsg.ftp;

import com.dorbevan.ipmsg.callback.FileListCallback;

class ListFinishRunnable implements Runnable {
	final FtpManager manager;
	final FileListCallback callback;
	
	ListFinishRunnable(FtpManager ftp, FileListCallback cb) {
		manager = ftp;
		callback = cb;
	}
	@Override
	public void run() {
		if (callback != null) {
			callback.onEmpty();
		}
		
	}
}
