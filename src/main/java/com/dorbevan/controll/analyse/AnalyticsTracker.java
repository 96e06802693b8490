/*
 * Entry point for analytics calls. Each static method wraps its arguments in a task and submits it
 * to one shared background thread, so TalkingData calls never run on the caller's thread.
 */
package com.dorbevan.controll.analyse;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsTracker {

	/**
	 * A single-thread executor runs tasks one at a time in the order they were submitted, so an
	 * init submitted first runs before any later events.
	 */
	private static final ExecutorService executor =  Executors.newSingleThreadExecutor();

	public static void initSdk(Context context, String channel) {
		executor.submit(new SdkInitTask(context, channel));
	}

	public static void onActivityPause(Activity activity) {
		executor.submit(new ActivityPauseTask(activity));
	}

	public static void onActivityResume(Activity activity) {
		executor.submit(new ActivityResumeTask(activity));
	}

	public static void onEvent(String category, String action) {
		executor.submit(new EventTask(category, action));
	}

	public static void onEventWithParams(String category, String action, Map<String, String> params) {
		executor.submit(new EventWithParamsTask(category, action, params));
	}

}
