/*
 * Tests the travel pages opened from the find tab, using the trips the backend server returns.
 * setUp starts that server, clears saved traces and bindings, saves a user and a HUD binding, then
 * opens MainActivity. Pages live in the activity's fragment container, and top reads the last one.
 * Every move to another day goes through showDay, which waits until the trips page shows a new
 * adapter instance; that is how the tests know the new day's answer has arrived. A kept day is
 * looked up by the HUD id followed by the CalendarDay's string form.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorbevan.common.SelectedDaysDecorator;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.HistoryTraceFragment;
import com.dorbevan.controll.page.TravelCalendarFragment;
import com.dorbevan.controll.page.TravelInfoFragment;
import com.dorbevan.stack.NodeFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import standin.backend.BackendServer;

import static com.dorbevan.controll.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel history (the day's trips, day arrows, route map, delete, calendar) against the backend stand-in's trips. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    /**
     * Id of the bound HUD; a kept day's traces are keyed by it followed by the day.
     */
    private static final String HUD = "hud-0001";
    private Application app;
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = FindAndCarTest.startBackend();
        // Both tables are cleared, so a day kept or a device bound by an earlier test cannot
        // change what these tests read.
        HistoryTraceHelper.getInstance(app).clearAll();
        BindDeviceHelper.getInstance(app).clearAll();
        VehicleRecord user = new VehicleRecord();
        user.setPlate("login-1");
        user.setOwner("session-1");
        UserInfoHelper.getInstance(app).saveUserInfo(user);
        // The binding is stored with the HUD constant as its id, the same prefix the trace lookups
        // below use.
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 1, 1, HUD, "imei", "sn"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted start work before each test, so the tabs are ready.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Cleared after every test, so later tests do not route requests to this stopped server.
        System.clearProperty("aibase.host.map");
    }

    private NodeFragment top() {
        return main.getContainer().getLastFragment();
    }

    /** The find tab's trip card opens today's trips. */
    private void openTravel() throws Exception {
        // The card is found in the view of the find tab, which openFindTab opens and returns.
        View card = FindAndCarTest.openFindTab(main).getView().findViewById(R.id.card_history_travel);
        showDay(() -> tap(card));
    }

    private RecyclerView list() {
        return top().getView().findViewById(R.id.rv_home);
    }

    /**
     * Does what moves to a day, then waits until the trips page shows that day's answer (a new list each time). The
     * trips page may lie under the calendar: a day picked there brings it back on top with the old day's list.
     */
    private void showDay(Runnable action) throws InterruptedException {
        // Taken before the action, and compared by identity, since each answer installs a new
        // adapter. When no trips page exists yet this is null, and any adapter passes the check.
        RecyclerView.Adapter<?> before = tripsList();
        action.run();
        // Also requires the trips page on top, because a date picked on the calendar returns to it
        // while the old list may still be shown.
        await(() -> top() instanceof TravelInfoFragment && list().getAdapter() != null && list().getAdapter() != before);
    }

    /** The list the trips page shows, wherever that page lies in the stack, or null. */
    private RecyclerView.Adapter<?> tripsList() {
        // Searched from the bottom of the stack, so the trips page is found even when the calendar
        // lies above it.
        for (int i = 0; i < main.getContainer().getFragmentSize(); i++) {
            NodeFragment page = main.getContainer().getFragment(i);
            if (page instanceof TravelInfoFragment) {
                return ((RecyclerView) page.getView().findViewById(R.id.rv_home)).getAdapter();
            }
        }
        return null;
    }

    /** The row at a position, laid out as the list shows it. */
    private View row(int position) {
        // Rows off screen have no view holder, so the list scrolls first. Posted work then runs
        // for 100 ms so the row is laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the call below throws.
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        view.performClick();
        // Idles after the click, so work the click posted has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysTripsShowTheSummaryAndEachTrip() throws Exception {
        openTravel();
        // Row 0 is the day's summary and each later row is one trip, so 3 items means two trips
        // today.
        assertEquals(3, list().getAdapter().getItemCount());
        CalendarDay today = CalendarDay.today();
        // CalendarDay months start at 0 here, hence the +1. For example, from(2015, 6, 2) is shown
        // below as July 2015. The expected date text ends with a space.
        assertEquals(today.getYear() + "年" + (today.getMonth() + 1) + "月" + today.getDay() + "日 ", text(row(0), R.id.tv_travel_date));
        assertEquals("5", text(row(0), R.id.tv_total_travel_value));
        View trip = row(1);
        // The start place is filled in later than the row itself, so the test waits for it.
        await(() -> "深圳市民中心".equals(text(trip, R.id.tv_start_location)));
        // Only the form is checked, two digits, a colon and two digits, since the exact time is
        // not fixed.
        assertTrue(text(trip, R.id.tv_start_time).matches("\\d\\d:\\d\\d"));
        assertEquals("2", text(trip, R.id.tv_today_mile_value));
        assertEquals("3", text(trip, R.id.tv_total_time_minute));
        assertEquals("0.2", text(trip, R.id.tv_today_speed_value));
        assertEquals("48", text(trip, R.id.tv_today_hyper_velocity));
        // its thumbnail: the static map of the trip (660 x 560), in place of the placeholder; Picasso hands its
        // pictures over in batches 200 ms apart
        ImageView thumbnail = trip.findViewById(R.id.iv_map_screen_shot);
        // Each round lets 200 ms of main-thread time pass, then checks whether a bitmap 660 wide
        // has replaced the placeholder.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return thumbnail.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 660;
        });
        // today can still change: it is not kept
        assertNull(HistoryTraceHelper.getInstance(app).findTrace(HUD + today));
    }

    @Test
    public void dayArrowsStopAtTodayAndAtJuly2015AndPastDaysAreKept() throws Exception {
        openTravel();
        // The right arrow is off on today, because no later day can be shown.
        assertFalse(row(0).findViewById(R.id.bt_travel_right).isEnabled());
        showDay(() -> tap(row(0).findViewById(R.id.bt_travel_left)));
        assertEquals("60", text(row(0), R.id.tv_total_travel_value));
        assertEquals(3, list().getAdapter().getItemCount());
        assertTrue(row(0).findViewById(R.id.bt_travel_right).isEnabled());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Unlike today, yesterday is kept once shown, under the HUD id plus yesterday's
        // CalendarDay.
        assertNotNull(HistoryTraceHelper.getInstance(app).findTrace(HUD + CalendarDay.from(yesterday)));

        // a day picked on the calendar; the left arrow goes back to 2015-07-01 and no further
        tap(row(0).findViewById(R.id.tv_travel_date));
        // Tapping the date put the calendar page on top of the trips page.
        TravelCalendarFragment calendar = (TravelCalendarFragment) top();
        // Month 6 is July, so the picked day is 2015-07-02. One left step then reaches 2015-07-01,
        // the first day the arrow allows.
        showDay(() -> calendar.onDateSelected((MaterialCalendarView) calendar.getView().findViewById(R.id.calendarView),
                CalendarDay.from(2015, 6, 2), true));
        assertTrue(row(0).findViewById(R.id.bt_travel_left).isEnabled());
        showDay(() -> tap(row(0).findViewById(R.id.bt_travel_left)));
        assertEquals("2015年7月1日 ", text(row(0), R.id.tv_travel_date));
        // On that first day the left arrow is off, and the day has no distance.
        assertFalse(row(0).findViewById(R.id.bt_travel_left).isEnabled());
        assertEquals("0", text(row(0), R.id.tv_total_travel_value));
    }

    @Test
    public void aThumbnailOpensTheRouteFittedOnTheMap() throws Exception {
        openTravel();
        // Tapping a trip's thumbnail opens the route page.
        tap(row(1).findViewById(R.id.iv_map_screen_shot));
        assertTrue(top() instanceof HistoryTraceFragment);
        AMap map = main.getMapView().getMap();
        // The drawn lines and markers are read by reflection from fields of the map object.
        List<?> lines = ReflectionHelpers.getField(map, "polylines");
        List<Marker> markers = ReflectionHelpers.getField(map, "markers");
        assertEquals(1, lines.size());
        // One line for the route, and two markers: the start first, then the end.
        assertEquals(2, markers.size());
        LatLng start = markers.get(0).getPosition();
        LatLng end = markers.get(1).getPosition();
        // the trip runs north-east; the camera looks at the middle of it
        assertTrue(end.latitude > start.latitude && end.longitude > start.longitude);
        LatLng centre = map.getCameraPosition().target;
        // A camera fitted to the route puts its centre strictly between the two ends on both axes.
        assertTrue(centre.latitude > start.latitude && centre.latitude < end.latitude);
        assertTrue(centre.longitude > start.longitude && centre.longitude < end.longitude);
    }

    @Test
    public void deletingATripDropsItsRowItsFiguresAndTheKeptDay() throws Exception {
        openTravel();
        // Moves to yesterday first, since only past days are kept and the kept day's removal is
        // part of what is checked.
        showDay(() -> tap(row(0).findViewById(R.id.bt_travel_left)));
        // The row's menu button opens a popup window; its delete item is tapped next.
        tap(row(1).findViewById(R.id.ib_show_pop));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_delete));
        // Three rows become two once the trip is gone: the summary and the remaining trip.
        await(() -> list().getAdapter().getItemCount() == 2);
        // The summary is recomputed without the deleted trip: the day's 60 falls to 42, with 1
        // hour 25 minutes left.
        assertEquals("42", text(row(0), R.id.tv_total_travel_value));
        assertEquals("1", text(row(0), R.id.tv_total_time_hour));
        assertEquals("25", text(row(0), R.id.tv_total_time_minute));
        // No dialog may still be showing once the delete has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Deleting a trip also drops the kept day, so it is fetched from the server again next
        // time.
        assertNull(HistoryTraceHelper.getInstance(app).findTrace(HUD + CalendarDay.from(yesterday)));
        // asked again, the server has one trip left that day
        showDay(() -> tap(row(0).findViewById(R.id.bt_travel_right)));
        showDay(() -> tap(row(0).findViewById(R.id.bt_travel_left)));
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void calendarShowsMonthTotalsMarksTripDaysAndOpensADay() throws Exception {
        openTravel();
        tap(row(0).findViewById(R.id.tv_travel_date));
        TravelCalendarFragment page = (TravelCalendarFragment) top();
        MaterialCalendarView calendar = page.getView().findViewById(R.id.calendarView);
        // two months back (yesterday may lie in last month): trips on the 3rd and the 17th, 25 + 30 km in 40 + 50 minutes
        for (int i = 0; i < 2; i++) {
            // Each step back loads that month's figures; the loading layout turning GONE marks the
            // end of the load.
            calendar.goToPrevious();
            shadowOf(Looper.getMainLooper()).idle();
            await(() -> page.getView().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        }
        // 25 + 30 gives 55, and 40 + 50 minutes gives 90, shown as 1 hour and 30 minutes.
        assertEquals("55", text(page.getView(), R.id.tvTotalTravelValue));
        assertEquals("1", text(page.getView(), R.id.tvTotalTimeHour));
        assertEquals("30", text(page.getView(), R.id.tvTotalTimeMinute));
        assertEquals("4.8", text(page.getView(), R.id.tvAverageFuelValue));
        CalendarDay month = calendar.getCurrentDate();
        // the month's trip days are marked
        List<SelectedDaysDecorator> marks = ReflectionHelpers.getField(calendar, "dayViewDecorators");
        // The marks arrive after the figures, so the test waits until the 3rd is marked before
        // checking each day.
        await(() -> marks.stream().anyMatch(mark -> mark.shouldDecorate(CalendarDay.from(month.getYear(), month.getMonth(), 3))));
        for (int day : new int[]{3, 17, 4}) {
            CalendarDay shown = CalendarDay.from(month.getYear(), month.getMonth(), day);
            // The 3rd and 17th hold trips and must be marked; the 4th, without trips, must not be.
            assertEquals(day != 4, marks.stream().anyMatch(mark -> mark.shouldDecorate(shown)));
        }

        // Opening the 17th returns to the trips page, showing the summary plus that day's one 30
        // km trip.
        showDay(() -> page.onDateSelected(calendar, CalendarDay.from(month.getYear(), month.getMonth(), 17), true));
        assertEquals("30", text(row(0), R.id.tv_total_travel_value));
        assertEquals(2, list().getAdapter().getItemCount());
    }
}
