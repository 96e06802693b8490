/*
 * Draws the user's own position on an AMap as a centred, non-draggable marker and turns it to face
 * the current heading. Position fixes move the marker and may rotate it from the fix's bearing,
 * while compass readings rotate it only when the last known fix came from the "lbs" provider. The
 * constructor adds the marker at once, so updates work without any further setup call.
 */
package com.dorbevan.controll.c.location;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorbevan.controll.R;

public class MyLocationMarker {

	private Context context;
	
	private AMap map;
	
	private Marker marker;
	
	/**
	 * Last heading applied, in whole degrees; starts at 0, so a first heading of 0 causes no
	 * rotation.
	 */
	private int lastBearing;
	
	public MyLocationMarker(Context context,AMap map) {
		this.context=context;
		this.map=map;
		addMarker();
	}
	
	public void addMarker(){
		MarkerOptions options=new MarkerOptions()
							.visible(true)
							.title(context.getString(R.string.gaode_poi_my_location))
							.anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
								    context.getResources(),
								    R.drawable.as_control_ali_icon_position)))
							.draggable(false);
		marker=map.addMarker(options);
	}
	
	public void updateLocation(AMapLocation location) {
		if(location!=null && marker != null) {
			LatLng latLng=new LatLng(location.getLatitude(),location.getLongitude());
			marker.setPosition(latLng);
			// The bearing is truncated to whole degrees, so 45.7 becomes 45 and small jitter below
			// one degree does not re-rotate the marker.
			final int bearing = (int) location.getBearing();
			// A bearing of 0 is skipped, so the marker keeps its previous heading.
			if (bearing > 0 && bearing != lastBearing) {
				lastBearing = bearing;
				// The angle is negated to turn the heading into the map rotation applied to the
				// marker.
				marker.setRotateAngle(-bearing);
				if (marker != null && LocationManager.getInstance().getLastLocation() != null
						&& LocationManager.getInstance().getLastLocation().getProvider().equals("gps")) {
					marker.setRotateAngle(-bearing);
					lastBearing = bearing;
				}
			}
		}
	}
	
	/**
	 * Compass heading is applied only for fixes whose provider is "lbs", leaving gps fixes to
	 * updateLocation.
	 */
	public void updateRotation(float degree) {
		if (marker != null && LocationManager.getInstance().getLastLocation() != null
				&& LocationManager.getInstance().getLastLocation().getProvider().equals("lbs")) {
			// normalize the degree into [0, 360)
			final int bearing = (int) ((degree + 720) % 360);
			// Adding 720 before the modulo keeps inputs down to -720 in range: for example -30
			// gives 690 % 360 = 330.
			if (bearing >= 0 && bearing != lastBearing) {
				marker.setRotateAngle(-bearing);
				lastBearing = bearing;
			}
		}
	}
}
