/*
 * Feeds a TravelRouteResponse into TravelInfoFragment: on success its summary and trace list go to
 * showTraces, and on failure a data-error toast is posted. Both paths stop the refresh indicator
 * first. Neither does anything unless the fragment is attached and still has a view.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.TracesBean;
import com.dorbevan.controll.bean.TracesSummaryBean;
import com.dorbevan.controll.server.internet.TravelRouteResponse;

import java.util.List;

class TravelInfoResponseHandler extends ResponseHandler<TravelRouteResponse> {
    final TravelInfoFragment fragment;

    TravelInfoResponseHandler(TravelInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final TravelRouteResponse r, boolean cached) {
        // Unlike SettingFragmentResponseHandler, this works on the fragment directly instead of
        // going through post2UI.
        if (fragment.getActivity() != null && fragment.isAdded() && fragment.getView() != null) {
            fragment.mRefresh.setRefreshing(false);
            TracesSummaryBean summary = r.summary;
            List<TracesBean> list = r.traces;
            fragment.showTraces(summary, list);
        }
    }

    @Override
    public void onFailure(int code) {
        if (fragment.getActivity() != null && fragment.isAdded() && fragment.getView() != null) {
            fragment.mRefresh.setRefreshing(false);
            ToastUtils.postShortToastRes(R.string.data_error);
        }
    }
}
