/*
 * Callback for input-tip lookups, reporting either the tip list or an error code.
 */
package com.dorbevan.controll.c.callback;

import com.amap.api.services.help.Tip;

import java.util.List;

public interface TipsCallback {

	void onTipsFound(List<Tip> list);

	void onError(int errorCode);
}
