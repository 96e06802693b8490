/*
 * Fills FindFragment's travel-history card from a TravelRouteResponse: total mileage, drive time
 * split into hours and minutes, and OBD fuel when present. Success marks the card loaded and
 * reveals the whole page once the location, exam and travel flags are all set. Failure stops the
 * refresh, disables and hides the three cards and shows the error layout.
 */
package com.dorbevan.controll.page;

import android.text.TextUtils;
import android.view.View;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.TravelRouteResponse;

class FindTravelHandler extends ResponseHandler<TravelRouteResponse> {

  final FindFragment fragment;

  FindTravelHandler(FindFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onSuccess(com.dorbevan.controll.server.internet.TravelRouteResponse response, boolean fromCache) {
      if (fragment.getActivity() == null || !fragment.isAdded()) {
          return;
      }
      fragment.loadingHistoryTravel.setVisibility(View.GONE);
      fragment.llRootTravel.setVisibility(View.VISIBLE);
      fragment.cardHistoryTravel.setClickable(true);
      // This handler sets hasLoadedExam, and the check below reveals llFind only when
      // hasLoadedLocation and hasLoadedTravel are also true.
      fragment.hasLoadedExam = true;

      // llFind is checked for null before the page is revealed and the refresh spinner is stopped.
      if (fragment.hasLoadedLocation&&fragment.hasLoadedExam&&fragment.hasLoadedTravel && fragment.llFind != null) {
          fragment.llFind.setVisibility(View.VISIBLE);
          fragment.rlFindError.setVisibility(View.GONE);
          fragment.mRefresh.setRefreshing(false);
      }
      fragment.tvTotalTravel.setText(String.valueOf(response.sumDriveMileage));
      // Drive time comes as "<hours>h<minutes>m"; only the non-zero parts are shown.
      String sumStr = response.sumDriveTime;
      if (!TextUtils.isEmpty(sumStr)) {
          int indexH = sumStr.indexOf("h");
          int indexM = sumStr.indexOf("m");
          // Worked cases: "2h0m" shows hours only ("2"); "0h45m" shows minutes only ("45");
          // "2h30m" (indexH 1, indexM 4) shows both "2" and "30"; "0h0m" shows "0" hours. A value
          // lacking either letter makes substring or Integer.valueOf throw.
          if (Integer.valueOf(sumStr.substring(indexH + 1, indexM)) == 0) {
              fragment.tvUnitHour.setVisibility(View.VISIBLE);
              fragment.tvTotalTimeHour.setVisibility(View.VISIBLE);
              fragment.tvTotalTimeHour.setText(sumStr.substring(0, indexH));
              fragment.tvTotalTimeMinute.setVisibility(View.GONE);
              fragment.tvUnitMinutes.setVisibility(View.GONE);
          } else if (Integer.valueOf(sumStr.substring(indexH + 1, indexM)) != 0 && Integer.valueOf(sumStr.substring(0, indexH)) == 0) {
              fragment.tvUnitHour.setVisibility(View.GONE);
              fragment.tvTotalTimeHour.setVisibility(View.GONE);
              fragment.tvTotalTimeMinute.setVisibility(View.VISIBLE);
              fragment.tvUnitMinutes.setVisibility(View.VISIBLE);
              fragment.tvTotalTimeMinute.setText(sumStr.substring(indexH + 1, indexM));
          } else {
              fragment.tvUnitHour.setVisibility(View.VISIBLE);
              fragment.tvTotalTimeHour.setVisibility(View.VISIBLE);
              fragment.tvTotalTimeMinute.setVisibility(View.VISIBLE);
              fragment.tvUnitMinutes.setVisibility(View.VISIBLE);
              fragment.tvTotalTimeHour.setText(sumStr.substring(0, indexH));
              fragment.tvTotalTimeMinute.setText(sumStr.substring(indexH + 1, indexM));
          }
      }
      // Without OBD data the whole fuel row is hidden, not just left blank.
      if (response.obdInfo != null) {
          fragment.rlSumOBD.setVisibility(View.VISIBLE);
          fragment.tvTotalFuel.setText(String.valueOf(response.obdInfo.getDriveFuel()));
      } else {
          fragment.rlSumOBD.setVisibility(View.GONE);
      }
    // The empty state is chosen from the mileage text just set: exactly "0" hides today's data and
    // shows the empty label.
    if (fragment.tvTotalTravel.getText().toString().equals("0")){
        fragment.llTodayTravelData.setVisibility(View.GONE);
        fragment.tvTravelDataEmpty.setVisibility(View.VISIBLE);
    }else{
        fragment.llTodayTravelData.setVisibility(View.VISIBLE);
        fragment.tvTravelDataEmpty.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFailure(int statusCode) {
      if (fragment.getActivity() == null || !fragment.isAdded()) {
          return;
      }
      fragment.loadingHistoryTravel.setVisibility(View.GONE);
      fragment.llRootTravel.setVisibility(View.VISIBLE);
      fragment.mRefresh.setRefreshing(false);
      // Clearing the flag keeps the page from being revealed by a later success of another loader.
      fragment.hasLoadedExam = false;
      fragment.cardCarLocation.setClickable(false);
      fragment.cardHistoryTravel.setClickable(false);
      fragment.cardCarExam.setClickable(false);
      fragment.ivScreenShot.setClickable(false);
      ToastUtils.postShortToastRes(R.string.tip_net_wrong);
      fragment.rlFindError.setVisibility(View.VISIBLE);
      fragment.cardCarLocation.setVisibility(View.GONE);
      fragment.cardHistoryTravel.setVisibility(View.GONE);
      fragment.cardCarExam.setVisibility(View.GONE);
  }
}
