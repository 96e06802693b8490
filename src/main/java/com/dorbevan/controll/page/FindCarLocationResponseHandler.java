/*
 * Handles the car location reply for FindFragment. Success ends the loading state and marks the
 * location as loaded. The whole page is shown only once exam and travel are loaded too. The card
 * and screenshot are enabled only when a location came back. Failure clears the flag, hides all
 * three cards with clicks off, shows the error view and posts a network toast.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.CarLocationBean;
import com.dorbevan.controll.server.internet.CarLocationResponse;

class FindCarLocationResponseHandler extends ResponseHandler<CarLocationResponse> {
  final FindFragment fragment;

  FindCarLocationResponseHandler(FindFragment target) {
    this.fragment = target;
  }

  @Override
  public void onSuccess(CarLocationResponse response, boolean isCache) {
    // Replies that arrive after the fragment has left its activity are dropped before any view is
    // touched.
    if (fragment.getActivity() == null || !fragment.isAdded()) return;
    fragment.loadingCarLocation.setVisibility(View.GONE);
    fragment.llRootCarLocation.setVisibility(View.VISIBLE);
    fragment.cardCarLocation.setClickable(true);
    fragment.hasLoadedLocation = true;
    // The page and the refresh spinner wait for all three loads. For example, while travel is
    // still pending, nothing in this block runs.
    if (fragment.hasLoadedLocation && fragment.hasLoadedExam && fragment.hasLoadedTravel) {
      if (fragment.llFind != null) {
        fragment.llFind.setVisibility(View.VISIBLE);
        fragment.rlFindError.setVisibility(View.GONE);
        fragment.mRefresh.setRefreshing(false);
      }
    }
    CarLocationBean location = response.location;
    if (location != null) {
      fragment.showCarLocation(location);
      fragment.cardCarLocation.setClickable(true);
      fragment.locationHeader.mHeaderArr.setVisibility(View.VISIBLE);
      fragment.ivScreenShot.setClickable(true);
    } else {
      fragment.cardCarLocation.setClickable(false);
      // INVISIBLE keeps the arrow's space in the header.
      fragment.locationHeader.mHeaderArr.setVisibility(View.INVISIBLE);
      fragment.ivScreenShot.setClickable(false);
    }
  }

  @Override
  public void onFailure(int errorCode) {
    if (fragment.getActivity() == null || !fragment.isAdded()) return;
    fragment.llRootCarLocation.setVisibility(View.VISIBLE);
    fragment.loadingCarLocation.setVisibility(View.GONE);
    fragment.hasLoadedLocation = false;
    // The refresh spinner stops here even while the other loads may still be running.
    fragment.mRefresh.setRefreshing(false);
    fragment.cardCarLocation.setClickable(false);
    fragment.cardHistoryTravel.setClickable(false);
    fragment.cardCarExam.setClickable(false);
    fragment.ivScreenShot.setClickable(false);
    fragment.rlFindError.setVisibility(View.VISIBLE);
    fragment.cardCarLocation.setVisibility(View.GONE);
    fragment.cardHistoryTravel.setVisibility(View.GONE);
    fragment.cardCarExam.setVisibility(View.GONE);
    ToastUtils.postShortToastRes(R.string.common_network_not_working);
  }
}
