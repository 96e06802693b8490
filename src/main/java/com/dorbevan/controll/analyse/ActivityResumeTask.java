/*
 * Runnable that reports an activity resume to TalkingData; AnalyticsTracker runs it on its worker
 * thread.
 */
package com.dorbevan.controll.analyse;

import android.app.Activity;

final class ActivityResumeTask implements Runnable{

	final Activity activity;

	ActivityResumeTask(Activity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		com.tendcloud.tenddata.TCAgent.onResume(activity);
	}
}
