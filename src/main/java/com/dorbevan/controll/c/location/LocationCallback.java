/*
 * Callback that receives each new position fix pushed out by the location manager.
 */
package com.dorbevan.controll.c.location;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {

	void onLocation(AMapLocation location);
}
