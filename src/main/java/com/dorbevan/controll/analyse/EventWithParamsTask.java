/*
 * Runnable that sends one TalkingData event with extra parameters, using the joined
 * category.action key as the event name and its looked-up label.
 */
package com.dorbevan.controll.analyse;

import com.dorbevan.controll.ChatManager;

import java.util.Map;

final class EventWithParamsTask implements Runnable{

	final String category;
	final String action;
	/**
	 * Only a reference to the caller's map is kept, so any change made to it before the task runs
	 * on the worker thread is sent too.
	 */
	final Map params;

	EventWithParamsTask(String category, String action, Map params){
		this.category = category;
		this.action = action;
		this.params = params;
	}

	@Override
	public void run() {
		String event = EventLabels.buildKey(category, action);
		String label = EventLabels.getLabel(category, action);
		com.tendcloud.tenddata.TCAgent.onEvent(ChatManager.getApplication(), event, label, params);
	}
}
