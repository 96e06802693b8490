/*
 * Relays one song's transfer events to MusicSyncManager, tagged with that song's index. Success
 * and error make the manager move on to the next song. Each progress event first calls
 * ChatManager.suspendUdpServer and then forwards the numbers.
 */
package com.dorbevan.controll.music;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.ipmsg.callback.TransferCallback;

class MusicSyncCallback implements TransferCallback {
	final int index;
	final MusicSyncManager manager;
	
	MusicSyncCallback(MusicSyncManager manager, int index) {
		this.manager = manager;
		this.index = index;
	}

	@Override
	public void onSuccess() {
    	manager.onFileSent(index);
	}

	@Override
	public void onError(int errorCode) {
		manager.onFileFailed(index, errorCode);
	}

	@Override
	public void onProgress(int progress, int total, long speed) {
		ChatManager.suspendUdpServer();
    	manager.notifyProgress(index, progress, total, speed);
	}

}
