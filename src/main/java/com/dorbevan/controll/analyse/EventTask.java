/*
 * Runnable that sends one TalkingData event, using the joined category.action key as the event
 * name and its looked-up label.
 */
package com.dorbevan.controll.analyse;

import com.dorbevan.controll.ChatManager;

final class EventTask implements Runnable{

	final String category;
	final String action;

	EventTask(String category, String action){
		this.category = category;
		this.action = action;
	}

	@Override
	public void run() {
		String event = EventLabels.buildKey(category, action);
		String label = EventLabels.getLabel(category, action);
		// The label is null when EventLabels has no entry for the pair; the event is still sent.
		com.tendcloud.tenddata.TCAgent.onEvent(ChatManager.getApplication(), event, label);
	}
}
