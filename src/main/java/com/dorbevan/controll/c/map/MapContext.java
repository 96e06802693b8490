/*
 * Gives access to a map view, its AMap instance and the my-location marker shown on it.
 */
package com.dorbevan.controll.c.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dorbevan.controll.c.location.MyLocationMarker;

public interface MapContext{
	
	MapView getMapView();
	
	MyLocationMarker getMarker();
	
	AMap getMap();
}
