/*
 * Handles the reply listing event dates for the travel calendar. After a detached-fragment check,
 * a non-empty eventIds list goes to highlightDates, and a failure shows a load-failure toast.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.TravelEventResponse;

import java.util.List;

class TravelDateListResponseHandler extends ResponseHandler<TravelEventResponse> {
    final TravelCalendarFragment travelCalendarFragment;

    TravelDateListResponseHandler(TravelCalendarFragment fragment) {
        travelCalendarFragment = fragment;
    }

    @Override
    public void onSuccess(TravelEventResponse response, boolean cache) {
        if (travelCalendarFragment.getActivity() == null || !travelCalendarFragment.isAdded())
            return;
        List<String> list = response.eventIds;
        if (travelCalendarFragment.getActivity() == null || !travelCalendarFragment.isAdded())
            return;
        // An empty list leaves the calendar unmarked.
        if (list.size() > 0) {
            travelCalendarFragment.highlightDates(list);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (travelCalendarFragment.getActivity() == null || !travelCalendarFragment.isAdded())
            return;
        // Unlike the summary handler, a failure here leaves the loading views alone.
        ToastUtils.postShortToastRes(R.string.travel_load_failure);
    }
}
