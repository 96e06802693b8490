/*
 * Shows on a TextView the straight-line distance from the device's last known location to a given
 * point. The distance appears in metres or in whole kilometres depending on a resource threshold.
 * With no last location the view is left untouched, and a distance that truncates to 0 metres
 * hides it.
 */
package com.dorbevan.common;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.controll.c.location.LocationManager;

public class DistanceTextHelper {
    public static void showDistance(Activity activity, double lat, double lng, TextView tv) {
        // distanceBetween writes metres into result[0]; a length of 2 also leaves room for the
        // initial bearing.
        float[] result = new float[2];
        if (null == LocationManager.getInstance().getLastLocation()) {
            return;
        }



        Location.distanceBetween(lat, lng,
                LocationManager.getInstance().getLastLocation().getLatitude()
                , LocationManager.getInstance().getLastLocation().getLongitude(), result);
        // The cast truncates, so anything under 1 m counts as 0 and hides the view.
        int m = (int)result[0];
        if(m==0){
            tv.setVisibility(View.GONE);
            return;
        }
        //超过阈值显示千米,否则显示米
        if(m>activity.getResources().getInteger(R.integer.distance_m_to_km)){
            tv.setVisibility(View.VISIBLE);
            // Integer division rounds the kilometre count down.
            int km = (int)result[0]/activity.getResources().getInteger(R.integer.distance_km);
            tv.setText(String.valueOf("\u8ddd\u79bb\u60a8 " + km + " " + activity.getResources().getString(R.string.distance_kilometre)));

        }else{
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf("\u8ddd\u79bb\u60a8 " + (int)result[0] + " " + activity.getResources().getString(R.string.distance_metre)));

        }

    }
}
