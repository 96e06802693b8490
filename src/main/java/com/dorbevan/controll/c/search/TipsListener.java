/*
 * Tip listener that drops results once its searcher is cancelled and otherwise maps the result
 * code to success or error.
 */
package com.dorbevan.controll.c.search;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.dorbevan.controll.c.callback.TipsCallback;

import java.util.List;

class TipsListener implements Inputtips.InputtipsListener {

	final TipsSearcher owner;
	final TipsCallback callback;

	TipsListener(TipsSearcher owner, TipsCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onGetInputtips(final List<Tip> list, int resultCode) {
		// Reads the searcher's flag each time results arrive, so a cancel before delivery
		// suppresses both success and error callbacks.
		if (owner.cancelled) {
			return;
		}
		// 1000 is the success code of the search service
		if (resultCode == 1000) {
			if (callback != null) {
				callback.onTipsFound(list);
			}
		} else {
			if (callback != null) {
				callback.onError(resultCode);
			}
		}
	}
}
