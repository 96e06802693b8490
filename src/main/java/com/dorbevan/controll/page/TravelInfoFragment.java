/*
 * Shows one day's trips for the bound HUD device in a RecyclerView, with a swipe-refresh indicator
 * used only as a loading spinner. A day comes from the calendar page through onBundleReceived or
 * from the list through onDateChanged; both lead to loadDay. loadDay shows a stored trace record
 * keyed by device id plus day if HistoryTraceHelper has one. Otherwise it starts the spinner and
 * sends a detail route request handled by TravelInfoResponseHandler. showTraces builds a fresh
 * adapter, and selectedDay is the state that loadDay sets and the request and the adapter both
 * read.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.CalendarDayUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.DeviceAuthInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.DayTracesAdapter;
import com.dorbevan.controll.bean.TracesBean;
import com.dorbevan.controll.bean.TracesSummaryBean;
import com.dorbevan.controll.server.internet.TravelRouteRequest;
import com.dorbevan.controll.server.internet.TravelRouteResponse;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageScrollListener;
import com.dorbevan.stack.WidgetNodeFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public class TravelInfoFragment extends WidgetNodeFragment implements PageScrollListener {

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_home)
    RecyclerView mRecyclerView;
    /**
     * The day shown; set to today by initRefresh and replaced on each loadDay, it is attached to
     * the route request and passed to each new adapter.
     */
    private CalendarDay selectedDay;
    /**
     * Id of the bound HUD device, empty when none is bound; it prefixes the stored-trace key.
     */
    private String userId;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound views.
     */
    private Unbinder unbinder;

    /**
     * Offsets the spinner 0 to 200 px from the top and disables the pull gesture, so the user
     * cannot refresh by hand; the spinner shows only when loadDay sets it refreshing. It also
     * resets selectedDay to today, which is why onCreateView calls it before loadDay.
     */
    private void initRefresh() {
        mRefresh.setProgressViewOffset(true, 0, 200);
        mRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        mRefresh.setColorSchemeResources(R.color.calendar_select_date_bg);
        mRefresh.setEnabled(false);

        mRefresh.setProgressBackgroundColor(R.color.top_tab);
        setSelectedDay(CalendarDay.today());
    }

    private void setSelectedDay(CalendarDay selectedDay) {
        this.selectedDay = selectedDay;
    }

    private void initToolbar() {
        MainActivity.ToolbarController controller = (MainActivity.ToolbarController) getWidget();
        controller.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        controller.setTitle(getString(R.string.car_traces));
        controller.setTitleVisible(true);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(true);
        controller.setRightTextVisible(false);
        // Installed again on every visibility, since other pages reconfigure the same shared
        // toolbar.
        controller.toolbar.setNavigationOnClickListener(new TravelInfoClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel, null);
        initToolbar();
        unbinder = ButterKnife.bind(this, view);
        initRefresh();
        // Loads selectedDay, which initRefresh has just set to today.
        loadDay(selectedDay);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRefresh and mRecyclerView until the view is created again.
        unbinder.unbind();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();

        initToolbar();
    }

    /**
     * Toolbar back: leaves this page.
     */
    final void handleClick() {
        goBack();
    }

    /**
     * A day arrow of the summary row moved to another day: that day is loaded.
     */
    final void onDateChanged(CalendarDay day) {
        loadDay(day);
    }

    /**
     * selectedDay is set before the request is built, because loadRoutes attaches it to the
     * request and showTraces hands it to the adapter.
     */
    private void loadDay(CalendarDay date) {
        BindDeviceHelper deviceHelper = BindDeviceHelper.getInstance(ChatManager.getApplication());
        BindDeviceInfo findHudDevice = deviceHelper.findHudDevice();
        // Without a device the id is empty instead of an early return, so the stored-trace lookup
        // still runs.
        userId = findHudDevice == null ? "" : findHudDevice.getDeviceId();
        setSelectedDay(date);
        String currentDayStart = CalendarDayUtils.formatDayStart(date);
        String currentDayEnd = CalendarDayUtils.formatDayEnd(date);
        AILog.e("TravelInfoFragment", "currentDayStart:" + currentDayStart + ",currentDayEnd:" + currentDayEnd);
        HistoryTraceHelper historyTraceHelper = HistoryTraceHelper.getInstance(getActivity());
        // Key is the device id followed by CalendarDay.toString(); a stored info string is parsed
        // by TravelRouteResponse.parseTraces into a summary and a trace list.
        DeviceAuthInfo deviceAuthInfo = historyTraceHelper.findTrace(userId + date.toString());
        // Show the stored traces for this day if present, otherwise request them
        if (null != deviceAuthInfo) {
            String info = deviceAuthInfo.getInfo();
            TravelRouteResponse route = new TravelRouteResponse(getActivity());
            route.parseTraces(info);
            showTraces(route.summary, route.traces);
        } else {
            // Turned on only if it is not already spinning; a stored record skips this branch, so
            // the spinner is not started for it.
            if (!mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(true);
            }

            loadRoutes(currentDayStart, currentDayEnd);
        }
    }

    @Override
    protected void onBundleReceived(NodeFragmentBundle bundle) {
        super.onBundleReceived(bundle);
        // The object must be a CalendarDay, as TravelCalendarFragment puts under "selectedDate".
        CalendarDay date = (CalendarDay) bundle.getObject("selectedDate");
        setSelectedDay(date);
        loadDay(date);
    }

    /**
     * Unlike loadDay, it returns early without a non-empty device id. It sends a "detail" request
     * with the same interval value 3 as the calendar's "summary" request and carries selectedDay
     * with it.
     */
    private void loadRoutes(String startTime, String endTime) {
        BindDeviceInfo findHudDevice = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if (findHudDevice == null || TextUtils.isEmpty(findHudDevice.getDeviceId())) {
            return;
        }
        int timeInterval = 3;
        TravelRouteRequest request = new TravelRouteRequest(findHudDevice.getDeviceId(), startTime, endTime, "detail", timeInterval, getActivity());
        request.setCalendarDay(selectedDay);

        HttpTrigger.send(request, new TravelInfoResponseHandler(this));
    }

    /**
     * Returns without touching views when the fragment has no activity or is not added. Each call
     * replaces the layout manager, adapter and animator; a view cache size of 0 sends rows
     * scrolled off straight to the recycled pool, so they rebind when they come back. The new
     * adapter gets a TravelInfoDateChangeListener for this fragment.
     */
    void showTraces(TracesSummaryBean summary, List<TracesBean> traces) {
        if (getActivity() != null && isAdded()) {
            mRecyclerView.setItemViewCacheSize(0);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            DayTracesAdapter adapter = new DayTracesAdapter(getActivity(), summary, traces, selectedDay);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnDateChangedListener(new TravelInfoDateChangeListener(this));
        }
    }
}
