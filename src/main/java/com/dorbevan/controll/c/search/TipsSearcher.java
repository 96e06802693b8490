/*
 * Requests AMap input tips for a keyword and city and can be cancelled so that late results are
 * never delivered.
 */
package com.dorbevan.controll.c.search;

import com.amap.api.services.help.Inputtips;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.c.callback.TipsCallback;

public class TipsSearcher {

	/**
	 * Shared with each TipsListener this searcher creates; volatile because results arrive on
	 * another thread.
	 */
	volatile boolean cancelled = false;

	public void requestTips(final String keyword, final String city, final TipsCallback callback) {
		Inputtips.InputtipsListener listener = new TipsListener(this, callback);
		Inputtips inputtips = new Inputtips(ChatManager.getApplication(), listener);
		try {
			inputtips.requestInputtips(keyword, city);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(-1);
			}
		}
	}

	/**
	 * Cancelling is permanent for this instance, silencing results from both past and later
	 * requests; use a new searcher to resume.
	 */
	public void cancel() {
		cancelled = true;
	}
}
