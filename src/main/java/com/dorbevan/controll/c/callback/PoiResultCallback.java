/*
 * Callback for a point-of-interest keyword search, reporting either the result or the service's
 * error code.
 */
package com.dorbevan.controll.c.callback;

import com.amap.api.services.poisearch.PoiResult;

public interface PoiResultCallback {

	void onSearched(PoiResult result);

	void onError(int errorCode);
}
