/*
 * Runnable that reports an activity pause to TalkingData; AnalyticsTracker runs it on its worker
 * thread.
 */
package com.dorbevan.controll.analyse;

import android.app.Activity;

final class ActivityPauseTask implements Runnable{

	final Activity activity;

	ActivityPauseTask(Activity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		com.tendcloud.tenddata.TCAgent.onPause(activity);
	}
}
