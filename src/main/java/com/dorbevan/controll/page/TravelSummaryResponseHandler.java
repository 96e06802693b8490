/*
 * Fills the travel calendar's summary from a TravelRouteResponse. It shows total mileage, drive
 * time split into hours and minutes, and OBD figures when present, then swaps the loading layout
 * for the month view. A failure shows a toast and makes the same swap, so the loading layout is
 * removed after either reply while the fragment is attached.
 */
package com.dorbevan.controll.page;

import android.text.TextUtils;
import android.view.View;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.TravelRouteResponse;

class TravelSummaryResponseHandler extends ResponseHandler<TravelRouteResponse> {
    final TravelCalendarFragment travelCalendarFragment;

    TravelSummaryResponseHandler(TravelCalendarFragment fragment) {
        travelCalendarFragment = fragment;
    }

    @Override
    public void onSuccess(TravelRouteResponse response, boolean cache) {
        // The reply can come after the fragment is detached, so no views are touched then.
        if (travelCalendarFragment.getActivity() == null || !travelCalendarFragment.isAdded())
            return;
        travelCalendarFragment.tvTotalTravelValue.setText(String.valueOf(response.sumDriveMileage));
        String driveTime = response.sumDriveTime;
        // A null or empty driveTime leaves the time views as they were.
        if (!TextUtils.isEmpty(driveTime)) {
            // driveTime is read as hours, "h", minutes, "m": for "2h15m", indexh is 1 and indexm
            // is 4, giving hours substring(0,1) = "2" and minutes substring(2,4) = "15".
            int indexh = driveTime.indexOf("h");
            int indexm = driveTime.indexOf("m");

            // Zero minutes, as in "3h0m", shows only the hour value and unit; this branch also
            // takes "0h0m", showing 0 hours.
            if ((Integer.valueOf(driveTime.substring(indexh + 1, indexm)) == 0)) {
                travelCalendarFragment.tvUnitHour.setVisibility(View.VISIBLE);

                travelCalendarFragment.tvTotalTimeHour.setVisibility(View.VISIBLE);
                travelCalendarFragment.tvTotalTimeHour.setText(driveTime.substring(0, indexh));

                travelCalendarFragment.tvTotalTimeMinute.setVisibility(View.GONE);
                travelCalendarFragment.tvUnitMinutes.setVisibility(View.GONE);
            } else if (Integer.valueOf(driveTime.substring(indexh + 1, indexm)) != 0
                    && Integer.valueOf(driveTime.substring(0, indexh)) == 0) {
                // Minutes without hours, as in "0h45m", shows only the minute value and unit.
                travelCalendarFragment.tvUnitHour.setVisibility(View.GONE);

                travelCalendarFragment.tvTotalTimeHour.setVisibility(View.GONE);
                travelCalendarFragment.tvTotalTimeMinute.setVisibility(View.VISIBLE);
                travelCalendarFragment.tvUnitMinutes.setVisibility(View.VISIBLE);
                travelCalendarFragment.tvTotalTimeMinute.setText(driveTime.substring(indexh
                        + 1, indexm));
            } else {
                // Both parts non-zero, as in "2h15m", shows hours and minutes with their units.
                travelCalendarFragment.tvUnitHour.setVisibility(View.VISIBLE);
                travelCalendarFragment.tvTotalTimeHour.setVisibility(View.VISIBLE);
                travelCalendarFragment.tvTotalTimeMinute.setVisibility(View.VISIBLE);
                travelCalendarFragment.tvUnitMinutes.setVisibility(View.VISIBLE);
                travelCalendarFragment.tvTotalTimeHour.setText(driveTime.substring(0, indexh));
                travelCalendarFragment.tvTotalTimeMinute.setText(driveTime.substring(indexh
                        + 1, indexm));
            }
        }

        // With OBD data, fuel, top speed, acceleration and braking counts, idle time and turn
        // count are shown as String.valueOf gives them; without it both OBD blocks are hidden.
        if (null != response.obdInfo) {
            travelCalendarFragment.rlSumOBD.setVisibility(View.VISIBLE);
            travelCalendarFragment.llTracesObd.setVisibility(View.VISIBLE);
            travelCalendarFragment.tvAverageFuelValue.setText(String.valueOf(response.obdInfo.getDriveFuel()));
            travelCalendarFragment.tvTodayHyperVelocity.setText(String.valueOf(response.obdInfo.getHighestSpeed()));
            travelCalendarFragment.tvTodayRapidAcceleration.setText(String.valueOf(response.obdInfo.getAccTimes()));
            travelCalendarFragment.tvTodayBrakes.setText(String.valueOf(response.obdInfo.getDecTimes()));
            travelCalendarFragment.tvTodayIdleSpeed.setText(String.valueOf(response.obdInfo.getIdlingTime()));
            travelCalendarFragment.tvTodayTurnNum.setText(String.valueOf(response.obdInfo.getTurnTimes()));
        } else {
            travelCalendarFragment.rlSumOBD.setVisibility(View.GONE);
            travelCalendarFragment.llTracesObd.setVisibility(View.GONE);
        }

        // The month layout is shown only after all values are filled in.
        travelCalendarFragment.rlLoadingLayout.setVisibility(View.GONE);
        travelCalendarFragment.llTracesMonth.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int errorCode) {
        if (travelCalendarFragment.getActivity() == null || !travelCalendarFragment.isAdded())
            return;
        // The same layout swap as on success keeps the month view from staying hidden after a
        // failure.
        ToastUtils.postShortToastRes(R.string.travel_load_failure);
        travelCalendarFragment.rlLoadingLayout.setVisibility(View.GONE);
        travelCalendarFragment.llTracesMonth.setVisibility(View.VISIBLE);
    }
}
