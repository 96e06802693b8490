/*
 * Receives MusicSyncManager's per-song progress and then one final code, which is 0 when the last
 * song succeeded.
 */
package com.dorbevan.controll.music;

public interface MusicSyncListener {
	void onProgress(int index, int progress, int total, long speed);
	void onFinished(int errcode);
}
