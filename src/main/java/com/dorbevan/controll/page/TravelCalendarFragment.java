/*
 * Shows a month calendar of trips for the bound HUD device, with a summary panel for the shown
 * month. onViewCreated sets up the calendar from the "currentDay" bundle object. Each month change
 * relabels the summary header and sends two requests for that month's range: a summary request
 * handled by TravelSummaryResponseHandler, and an event request handled by
 * TravelDateListResponseHandler. highlightDates marks a list of yyyy-MM-dd days on the calendar.
 * Tapping a day clears the selection and opens TravelInfoFragment for that day.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.CalendarDayUtils;
import com.dorbevan.common.SelectedDaysDecorator;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.TravelEventRequest;
import com.dorbevan.controll.server.internet.TravelRouteRequest;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.WidgetNodeFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TravelCalendarFragment extends WidgetNodeFragment implements com.prolificinteractive.materialcalendarview.OnDateSelectedListener,
        com.prolificinteractive.materialcalendarview.OnMonthChangedListener {
    
    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarView;
    @BindView(R.id.tvTotalTravelValue)
    TextView tvTotalTravelValue;
    @BindView(R.id.tvTotalTimeHour)
    TextView tvTotalTimeHour;
    @BindView(R.id.tvTotalTimeMinute)
    TextView tvTotalTimeMinute;
    @BindView(R.id.tvUnitHour)
    TextView tvUnitHour;
    @BindView(R.id.tvUnitMinutes)
    TextView tvUnitMinutes;

    @BindView(R.id.tvAverageFuelValue)
    TextView tvAverageFuelValue;
    @BindView(R.id.tv_today_rapid_acceleration)
    TextView tvTodayRapidAcceleration;
    @BindView(R.id.tv_today_brakes)
    TextView tvTodayBrakes;
    @BindView(R.id.tv_today_hyper_velocity)
    TextView tvTodayHyperVelocity;
    @BindView(R.id.tv_today_idle_speed)
    TextView tvTodayIdleSpeed;
    @BindView(R.id.tv_today_turn_num)
    TextView tvTodayTurnNum;
    @BindView(R.id.tv_current_month)
    TextView tvCurrentMonth;
    @BindView(R.id.sum_obd_travel)
    RelativeLayout rlSumOBD;
    @BindView(R.id.loading_layout)
    RelativeLayout rlLoadingLayout;
    @BindView(R.id.traces_obd)
    LinearLayout llTracesObd;
    @BindView(R.id.traces_month)
    LinearLayout llTracesMonth;

    /**
     * Returns before touching any view when no HUD device is bound or its id is empty, so the
     * loading layout keeps its state. Otherwise it shows the loading layout and hides the month
     * traces panel before sending the request.
     */
    private void loadMonthSummary(String startTime, String endTime) {
        BindDeviceInfo findHudDevice = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if (findHudDevice == null || TextUtils.isEmpty(findHudDevice.getDeviceId())) {
            return;
        }
        rlLoadingLayout.setVisibility(View.VISIBLE);
        llTracesMonth.setVisibility(View.INVISIBLE);

        // Passed with the "summary" mode string; TravelInfoFragment sends its "detail" request
        // with the same value 3.
        int timeInterval = 3;
        TravelRouteRequest summary = new TravelRouteRequest(findHudDevice.getDeviceId(), startTime, endTime, "summary", timeInterval, getActivity());

        HttpTrigger.send(summary, new TravelSummaryResponseHandler(this));
    }

    /**
     * Toolbar back: leaves this page.
     */
    final void handleClick() {
        goBack();
    }

    /**
     * Sets up the shared activity toolbar for this page and installs a TravelCalendarClickListener
     * on the navigation button. It runs both at view creation and whenever the page becomes
     * visible, so the page restores its settings after another page, such as TravelInfoFragment,
     * has changed the toolbar.
     */
    private void initToolbar() {
        // The widget must be the activity's ToolbarController; any other widget makes this cast
        // throw ClassCastException.
        MainActivity.ToolbarController controller = (MainActivity.ToolbarController) getWidget();
        controller.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        controller.setTitle(getString(R.string.car_traces));
        controller.setTitleVisible(true);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(true);
        controller.setRightTextVisible(false);
        controller.toolbar.setNavigationOnClickListener(new TravelCalendarClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_calendar, null);
        initToolbar();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "currentDay" object must be a CalendarDay; it becomes the calendar's first selected
        // day.
        setupCalendar((CalendarDay) getBundle().getObject("currentDay"));
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        initToolbar();
    }

    /**
     * Registers this fragment as both date and month listener, then limits the calendar from the
     * min month set below up to today, in month mode, with weeks starting on day 1 (Sunday in
     * Calendar numbering).
     */
    private void setupCalendar(CalendarDay currentDay) {
        mCalendarView.setSelectionMode(1);
        mCalendarView.setOnDateChangedListener(this);
        mCalendarView.setOnMonthChangedListener(this);
        Calendar min = Calendar.getInstance();
        // Earliest month the calendar can show; only year, month and day are set on the current
        // time.
        min.set(2015, Calendar.JULY, 1);

        mCalendarView.setSelectedDate(currentDay);

        MaterialCalendarView.StateBuilder configBuilder = mCalendarView.state().edit();
        configBuilder.setFirstDayOfWeek(1);
        configBuilder.setMinimumDate(min);
        configBuilder.setMaximumDate(CalendarDay.today());
        configBuilder.setCalendarDisplayMode(CalendarMode.MONTHS);
        configBuilder.commit();
    }

    /**
     * Requests the days with trips in the range; TravelDateListResponseHandler receives the
     * result. Like loadMonthSummary it returns early without a non-empty HUD device id, but it
     * changes no view itself.
     */
    private void loadTravelEvents(String startTime, String endTime) {
        BindDeviceInfo findHudDevice = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if (findHudDevice == null || TextUtils.isEmpty(findHudDevice.getDeviceId())) {
            return;
        }

        TravelEventRequest request = new TravelEventRequest(findHudDevice.getDeviceId(), startTime, endTime);

        HttpTrigger.send(request, new TravelDateListResponseHandler(this));
    }

    /**
     * Parses each string as yyyy-MM-dd in the default locale; a string that fails to parse is
     * printed and skipped, so a list with one valid and one malformed entry marks just one day.
     * All parsed days share one new decorator with the selected-date background, and each call
     * adds a further decorator on top of any earlier ones.
     */
    void highlightDates(List<String> datesList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        ArrayList<CalendarDay> calendarDayList = new ArrayList<>();
        for (int i = 0; i < datesList.size(); i++) {
            String dateString = datesList.get(i);
            Date date;
            try {
                date = sdf.parse(dateString);
                calendarDayList.add(CalendarDay.from(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mCalendarView.addDecorator(new SelectedDaysDecorator(getResources().getColor(R.color.calendar_select_date_bg), calendarDayList));
    }

    @Override
    public void onDateSelected(
            @NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        AILog.e("TravelCalendarFragment", date.toString());
        // The tapped day is cleared at once, so the calendar keeps no selection; the day goes to
        // TravelInfoFragment under "selectedDate", which that page reads in onBundleReceived.
        widget.clearSelection();
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        bundle.putObject("selectedDate", date);
        startFragmentWithBundle(TravelInfoFragment.class, bundle);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // CalendarDay months are zero-based, hence the +1: a month value of 2 is shown as 3 in the
        // header.
        tvCurrentMonth.setText(date.getYear() + "年" + (date.getMonth() + 1) + "月汇总数据");

        // Both requests below share this range, built from the month's day by
        // CalendarDayUtils.formatDayMidnight and formatDayOrNow.
        String currentMonthStart = CalendarDayUtils.formatDayMidnight(date);
        String currentMonthEnd = CalendarDayUtils.formatDayOrNow(date);
        AILog.e("TravelCalendarFragment", "currentMonthStart:" + currentMonthStart + ",currentMonthEnd:" + currentMonthEnd);
        // The two requests are sent one after the other, and neither waits for the other's
        // response.
        loadMonthSummary(currentMonthStart, currentMonthEnd);
        loadTravelEvents(currentMonthStart, currentMonthEnd);
    }
}
