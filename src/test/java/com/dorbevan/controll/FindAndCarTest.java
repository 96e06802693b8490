/*
 * Robolectric tests that drive MainActivity against a local BackendServer. setUp starts the server
 * and points the app's hosts at it, clears the stored plate and any bound devices, and most tests
 * then sign in through logIn, which posts to the server, stores the session and a bound HUD, and
 * builds the activity. The helpers top, click, rows and pick act on the last fragment of the
 * activity's container, and they idle the main looper after each action so posted work has run
 * before the asserts. openFindTab and startBackend are static so other test classes can use them,
 * and await comes from LoginActivityTest. The tests cover the find tab's cards, the car location
 * map, the chain of car model pickers and the plate check.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.PhoneValidator;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.CarBrandFragment;
import com.dorbevan.controll.page.CarLocationFragment;
import com.dorbevan.controll.page.CarMessageFragment;
import com.dorbevan.controll.page.CarSeriesFragment;
import com.dorbevan.controll.page.CarTypeFragment;
import com.dorbevan.controll.page.CarYearFragment;
import com.dorbevan.controll.page.DefaultFragment;
import com.dorbevan.controll.page.FindFragment;
import com.dorbevan.stack.NodeFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.backend.BackendServer;

import static com.dorbevan.controll.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find tab's cards and the car pages (location, model, plate) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindAndCarTest {
    private Application app;
    private BackendServer backend;
    /**
     * Set only by logIn, so a test that uses top or click must call logIn first or these throw on
     * null.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = startBackend();
        // Preferences and the bind table outlive each test in the same process, so both are reset
        // before any activity reads them.
        HudPreferences.setPlateNumber(app, "");
        BindDeviceHelper.getInstance(app).clearAll();
    }

    /** A fresh location client (as after the last MainActivity stopped) and the backend stand-in the hosts point at. */
    static BackendServer startBackend() throws java.io.IOException {
        // The location singleton outlives each activity, so it is stopped here and the next
        // MainActivity starts a new client.
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        BackendServer backend = new BackendServer(0);
        backend.start();
        // Set before any activity is built so the app's hosts resolve to this server; tearDown
        // clears it again.
        System.setProperty("aibase.host.map", backend.hostMap());
        return backend;
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clearing the property keeps a later test from routing to a server that is already
        // stopped.
        System.clearProperty("aibase.host.map");
    }

    /** Signs in on the stand-in (SMS code, login) and keeps the user as the app does; binds a HUD. */
    private void logIn(String deviceId) throws Exception {
        String phone = "13900139000";
        // Asks for an SMS code and then logs in with the code the server hands out through
        // codeFor, so the whole sign-in stays on this server; the reply's data object carries
        // loginId and sessionId.
        post("/phone/v1/verification_code?login_id=" + phone + "&conform=yes", "");
        JSONObject user = new JSONObject(post("/phone/v1/login", new JSONObject().put("loginType", 1)
                .put("loginId", phone).put("code", backend.codeFor(phone)).toString())).getJSONObject("data");
        // The login id and session id go into the plate and owner fields of a VehicleRecord, the
        // form UserInfoHelper.saveUserInfo keeps for the signed-in user.
        VehicleRecord record = new VehicleRecord();
        record.setPlate(user.getString("loginId"));
        record.setOwner(user.getString("sessionId"));
        UserInfoHelper.getInstance(app).saveUserInfo(record);
        // The device id decides which data the server answers with: the tests expect trips and a
        // check for hud-0001 and neither for hud-0002.
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 1, 1, deviceId, "imei", "sn"));
        // Built only after the user and device are stored, so the activity starts already signed
        // in and with a HUD bound.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setDoOutput turns the request into a POST, and the body is sent as UTF-8 even when it is
     * empty. getInputStream throws on an HTTP error status, which fails the test.
     */
    private String post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole reply
            // in one token.
            return in.useDelimiter("\\A").next();
        }
    }

    private NodeFragment top() {
        // The page on top of the container's stack, which after a navigation is the page just
        // pushed.
        return main.getContainer().getLastFragment();
    }

    private void click(int id) {
        // The id is looked up only in the top page's view, so it must belong to that page; idling
        // then runs whatever the click posted.
        top().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows. */
    private List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built from the adapter with no recycled view, so every row is read,
            // not only those laid out on screen.
            texts.add(text(list.getAdapter().getView(i, null, list), textId));
        }
        return texts;
    }

    private void pick(ListView list, int position) {
        // The position is also passed as the row id, so a listener that reads the id gets the
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FindFragment openFindTab() throws Exception {
        return openFindTab(main);
    }

    /** The find tab as the bottom bar opens it, with its three loads answered (each card's loading view, shown at first, gone). */
    static FindFragment openFindTab(MainActivity main) throws Exception {
        // The bottom bar sits on the first fragment of the container, whose tab at index 2 opens
        // the find page.
        DefaultFragment home = (DefaultFragment) main.getContainer().getFirstFragment();
        ((BottomNavigationBar) home.getView().findViewById(R.id.bottom_navigation)).selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's page is found among the activity's fragments rather than on the container
        // stack.
        FindFragment find = (FindFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFragment).findFirst().get();
        // The three loading views, for location, exam and travel, start visible; once all three
        // are GONE, each of their requests has been answered.
        await(() -> java.util.stream.IntStream.of(R.id.rl_loading_location, R.id.rl_loading_exam, R.id.rl_loading_travel)
                .allMatch(id -> find.getView().findViewById(id).getVisibility() == View.GONE));
        return find;
    }

    @Test
    public void findTabShowsTheCarPositionTodaysTripsAndTheScore() throws Exception {
        logIn("hud-0001");
        FindFragment find = openFindTab();
        View card = find.getView().findViewById(R.id.card_car_location);
        assertEquals(app.getString(R.string.str_find_card_header_rs) + "2026-12-14 18:20:00", text(card, R.id.tv_card_header_desc));
        // the picture comes through Picasso, which hands results on in batches 200 ms apart
        await(() -> {
            // Each pass moves the looper clock 250 ms, past Picasso's 200 ms batch, before
            // checking for the drawable.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return ((android.widget.ImageView) find.getView().findViewById(R.id.iv_screen_shot)).getDrawable() != null;
        });
        assertEquals("86", text(find.getView(), R.id.tv_exam_score));
        // today: two trips of 2 and 3 km, 3 and 4 minutes, 0.2 and 0.3 l
        assertEquals("5", text(find.getView(), R.id.tv_total_travel));
        // Three plus four minutes stays under an hour, so the hour view is hidden and only the 7
        // minutes show.
        assertEquals(View.GONE, find.getView().findViewById(R.id.tv_total_time_hour).getVisibility());
        assertEquals("7", text(find.getView(), R.id.tv_total_time_minute));
        // 0.2 plus 0.3 l gives the 0.5 shown.
        assertEquals("0.5", text(find.getView(), R.id.tv_total_fuel));
    }

    @Test
    public void aDeviceWithNoCheckAndNoTripsTodayShowsTheNoDataTexts() throws Exception {
        logIn("hud-0002");
        FindFragment find = openFindTab();
        assertEquals(View.VISIBLE, find.getView().findViewById(R.id.tv_no_data_obd).getVisibility());
        assertEquals(View.GONE, find.getView().findViewById(R.id.card_car_exam).getVisibility());
        assertEquals(View.VISIBLE, find.getView().findViewById(R.id.tv_travel_data_empty).getVisibility());
        // pull to refresh asks again: the pull shows the spinner, which stops when all three have answered
        android.support.v4.widget.SwipeRefreshLayout pull = find.getView().findViewById(R.id.srl_find);
        // Sets the spinner as a pull would, then calls the listener taken by reflection from the
        // private mListener field, since there is no gesture to perform.
        pull.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers
                .getField(pull, "mListener")).onRefresh();
        await(() -> !pull.isRefreshing());
        assertEquals(View.VISIBLE, find.getView().findViewById(R.id.tv_travel_data_empty).getVisibility());
    }

    @Test
    public void carLocationShowsTheMarkerAndItsAddress() throws Exception {
        logIn("hud-0001");
        FindFragment find = openFindTab();
        find.getView().findViewById(R.id.card_car_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof CarLocationFragment);
        // The location panel appears only after the server's position has arrived.
        await(() -> top().getView().findViewById(R.id.llCarLocation).getVisibility() == View.VISIBLE);
        assertEquals("华强北步行街", text(top().getView(), R.id.tv_location_name));
        assertEquals(app.getString(R.string.hint_car_location_success) + "2026-12-14 18:20:00", text(top().getView(), R.id.tv_location_address));
        // locate again
        click(R.id.ivLocate);
        await(() -> top().getView().findViewById(R.id.llCarLocation).getVisibility() == View.VISIBLE);
        com.amap.api.maps.AMap map = main.getMapView().getMap();
        // The camera should sit on the car after locating again, compared within 0.003 degrees.
        assertEquals(22.546, map.getCameraPosition().target.latitude, 0.003);
        float zoom = map.getCameraPosition().zoom;
        click(R.id.ivZoomIn);
        // Each zoom-in raises the camera zoom by exactly one level.
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
        // no fix of the phone yet: my position only says so
        click(R.id.ivCurrentLocation);
        assertEquals(app.getString(R.string.string_map_locate_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoHudTheCardsOpenTheirPages() throws Exception {
        logIn("hud-0001");
        // The binding is cleared after sign-in and before the tab opens, so both cards take their
        // no-HUD path and open their pages directly.
        BindDeviceHelper.getInstance(app).clearAll();
        DefaultFragment home = (DefaultFragment) top();
        ((BottomNavigationBar) home.getView().findViewById(R.id.bottom_navigation)).selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        // main.findViewById reaches the tab's card because the tab's view is part of the
        // activity's view tree.
        main.findViewById(R.id.card_car_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof CarLocationFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.card_history_travel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof com.dorbevan.controll.page.TravelInfoFragment);
    }

    @Test
    public void carModelIsPickedFromBrandToTypeAndSent() throws Exception {
        logIn("hud-0001");
        main.findViewById(R.id.iv_head_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.rl_car_message);
        assertTrue(top() instanceof CarMessageFragment);
        click(R.id.rlCarMessage);
        assertTrue(top() instanceof CarBrandFragment);
        ListView brands = top().getView().findViewById(R.id.lv_car_type);
        // Rows are found by text rather than position, so only the first brand's place is fixed;
        // indexOf returns -1 for a missing name, which fails at pick.
        assertEquals("奥迪", rows(brands, R.id.tvTitle).get(0));
        pick(brands, rows(brands, R.id.tvTitle).indexOf("本田"));
        assertTrue(top() instanceof CarSeriesFragment);
        ListView series = top().getView().findViewById(R.id.lvCarSeries);
        // only the brand's series
        assertEquals(java.util.Arrays.asList("雅阁", "思域"), rows(series, R.id.tv_car_choice_name));
        pick(series, 0);
        assertTrue(top() instanceof CarYearFragment);
        ListView years = top().getView().findViewById(R.id.lvCarYear);
        assertEquals(java.util.Arrays.asList("2015", "2016"), rows(years, R.id.tv_car_choice_name));
        pick(years, 1);
        assertTrue(top() instanceof CarTypeFragment);
        ListView types = top().getView().findViewById(R.id.lvCarType);
        // The type list gets its adapter only after its load has answered, so the test waits for
        // it.
        await(() -> types.getAdapter() != null);
        // only the series' models of that year
        assertEquals(java.util.Collections.singletonList("2.4L 豪华版 自动"), rows(types, R.id.tv_car_choice_name));
        // back to the series: the same series still offers all its years
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        pick(top().getView().findViewById(R.id.lvCarSeries), 0);
        assertEquals(java.util.Arrays.asList("2015", "2016"), rows(top().getView().findViewById(R.id.lvCarYear), R.id.tv_car_choice_name));
        pick(top().getView().findViewById(R.id.lvCarYear), 1);
        ListView types2 = top().getView().findViewById(R.id.lvCarType);
        await(() -> types2.getAdapter() != null);
        pick(types2, 0);
        // Picking a type sends the model, and the page returns to CarMessageFragment once the
        // reply arrives.
        await(() -> top() instanceof CarMessageFragment);
        // The stored and shown style has no space before the last word, unlike the type row, so
        // the row text is not what gets saved.
        assertEquals("本田-雅阁-2016-2.4L 豪华版自动", text(top().getView(), R.id.tvCurrentCarMessage));
        assertEquals("2.4L 豪华版自动", HudPreferences.getStyle(app));
    }

    @Test
    public void plateIsCheckedThenSaved() throws Exception {
        logIn("hud-0001");
        main.findViewById(R.id.iv_head_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.rl_car_message);
        CarMessageFragment page = (CarMessageFragment) top();
        // The save button belongs to the activity's toolbar, not to the page's view.
        TextView save = main.findViewById(R.id.tv_toolbar_right);
        click(R.id.btnProvince);
        // The province keyboard opens as a dialog, and picking its grid's first cell sets the
        // province button.
        android.widget.GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.tb_car_area_keyboard_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京", text(page.getView(), R.id.btnProvince));
        ((EditText) page.getView().findViewById(R.id.cleareditCarmessage)).setText("a1234");
        save.performClick();
        // Only five characters follow the province, so the check fails and the invalid-plate toast
        // shows.
        assertEquals(app.getString(R.string.car_plate_number_invalid), ShadowToast.getTextOfLatestToast());
        ((EditText) page.getView().findViewById(R.id.cleareditCarmessage)).setText("a12345");
        // With six characters the plate passes the check and the save goes out.
        save.performClick();
        // the reply closes the page
        await(() -> !(top() instanceof CarMessageFragment));
        assertEquals("京A12345", HudPreferences.getPlateNumber(app));
        assertEquals(app.getString(R.string.modify_car_message_suncess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plateCheckTakesProvinceLetterAndFiveOrSix() {
        // Accepted: a province character, an upper-case letter, then five or six more, where the
        // sixth may be a letter. Rejected: too short, a digit in the letter's place, a letter in
        // the province's place, and a lower-case letter.
        assertTrue(PhoneValidator.isValid("京A12345"));
        assertTrue(PhoneValidator.isValid("粤B12345D"));
        assertFalse(PhoneValidator.isValid("京A1234"));
        assertFalse(PhoneValidator.isValid("京112345"));
        assertFalse(PhoneValidator.isValid("AA12345"));
        assertFalse(PhoneValidator.isValid("京a12345"));
    }
}
