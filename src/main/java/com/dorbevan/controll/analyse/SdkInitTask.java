/*
 * Runnable that starts the TalkingData SDK with the app id and the caller's channel;
 * AnalyticsTracker.initSdk submits it.
 */
package com.dorbevan.controll.analyse;

import android.content.Context;

final class SdkInitTask implements Runnable {

	final Context context;
	final String channel;

	SdkInitTask(Context context, String channel) {
		this.context = context;
		this.channel = channel;
	}

	@Override
	public void run() {
		com.tendcloud.tenddata.TCAgent.init(context,"YOUR_TALKINGDATA_APP_ID",channel);
	}
}
