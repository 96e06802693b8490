/*
 * Drives the search, place and favourite flows of MainActivity under Robolectric against a local
 * backend server, whose hosts are mapped in through the aibase.host.map property. setUp logs in an
 * account through the backend's HTTP API as the login page does, then stores its loginId and
 * sessionId in the user record. It registers and saves a bound HUD, grants location permission,
 * feeds a GPS fix and builds the activity. Tests act through the search page and check the
 * container's top fragment, the result list, the map cards, and what the backend or the local
 * helpers hold afterwards. Touch helpers build MotionEvent sequences by hand and advance the main
 * looper so gesture handling and delayed work can run.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.SearchDefaultFragment;
import com.dorbevan.controll.page.SearchResultListFragment;
import com.dorbevan.controll.page.SearchResultMapFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and places, from the search tab a person reaches with a HUD bound, on the AMap and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Application app;
    private BackendServer backend;
    private MainActivity main;
    /**
     * The account's id, by which tests ask the backend which destination it received.
     */
    private String loginId;
    /**
     * Set only by the test that links a HUD; tearDown stops the link and the server only when it
     * is non-null.
     */
    private standin.hud.HudServer hud;

    /** A request to the backend as the login page makes it; a body makes it a POST. */
    private String http(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        backend = new BackendServer(0);
        backend.start();
        // Routes the app's backend hosts to this server; the HUD test later appends a second
        // mapping to the same property.
        System.setProperty("aibase.host.map", backend.hostMap());
        BindDeviceHelper.getInstance(app).clearAll();
        // Favourites and history start empty, so the tests' count checks start from 0.
        PoiFavoriteHelper.getInstance(app).clear();
        PoiHistoryHelper.getInstance(app).clear();
        // an account of the backend, logged in as the login page does, with a HUD of the 4.2 software
        String phone = "13800138007";
        // Asks the backend for a verification code, then logs in with the code the backend reports
        // for that phone; the reply's data carries the loginId and sessionId.
        http("/phone/v1/verification_code?login_id=" + phone + "&conform=yes", null);
        JSONObject account = new JSONObject(http("/phone/v1/login", new JSONObject().put("loginType", 1)
                .put("loginId", phone).put("code", backend.codeFor(phone)).toString())).getJSONObject("data");
        loginId = account.getString("loginId");
        VehicleRecord user = new VehicleRecord();
        user.setPlate(loginId);
        user.setOwner(account.getString("sessionId"));
        UserInfoHelper.getInstance(app).saveUserInfo(user);
        // The backend and the local table both get device hud-1 with software 420000001, so the
        // cloud and the app agree on the bound HUD.
        backend.addDevice(loginId, new JSONObject().put("type", "LJ_C2").put("deviceId", "hud-1").put("imei", "imei")
                .put("sn", "sn").put("softVer", 420000001).put("romVersion", 1));
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 420000001, 1, "hud-1", "imei", "sn"));
        // the phone stands at Shenzhen's civic centre
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix with the current time is fed to the location service; searches around the
        // phone, such as the nearby tile, measure from it.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // The link task is awaited before the UDP server stops, and the HUD server stops last.
        if (hud != null) {
            HudLinkTest.awaitLinkTask();
            ChatManager.stopUdpServer();
            hud.stop();
        }
        backend.stop();
        System.clearProperty("aibase.host.map");
    }

    /**
     * Reads the activity's own fragment manager, unlike top(), which reads the container's last
     * fragment.
     */
    private SearchDefaultFragment searchPage() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchDefaultFragment) {
                return (SearchDefaultFragment) f;
            }
        }
        throw new AssertionError("no search page");
    }

    private Object top() {
        return main.getContainer().getLastFragment();
    }

    /**
     * Types the keyword, presses search and runs the posted work, leaving the outcome in top() or
     * in a toast.
     */
    private void search(String keyword) {
        SearchDefaultFragment page = searchPage();
        ((EditText) page.getView().findViewById(R.id.et_search_location)).setText(keyword);
        page.getView().findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordSearchShowsToastMapOrList() {
        search("nowhere-at-all");
        assertEquals(app.getString(R.string.no_nearby_results), ShadowToast.getTextOfLatestToast());
        search("世界之窗");
        assertEquals(SearchResultMapFragment.class, top().getClass());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        search("深圳");
        assertEquals(SearchResultListFragment.class, top().getClass());
        // the keyword in the toolbar takes the person back to the search box holding it
        main.findViewById(R.id.tv_search_result_list).performClick();
        // Pressing the keyword in the list's toolbar returns to DefaultFragment with the box still
        // holding the keyword.
        idle();
        assertEquals(com.dorbevan.controll.page.DefaultFragment.class, top().getClass());
        assertEquals("深圳", ((EditText) searchPage().getView().findViewById(R.id.et_search_location)).getText().toString());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed work (typing pauses, camera settling) run. */
    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** A finger drag over the view by dy pixels (negative: upwards). */
    private void drag(android.view.View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        idleFor(100);
    }

    /** A tap (or, held, a long press) on the map just above a place, where its pin stands. */
    private void touchMap(com.amap.api.maps.model.LatLng at, boolean hold) {
        com.amap.api.maps.MapView map = main.getMapView();
        android.graphics.Point p = map.getMap().getProjection().toScreenLocation(at);
        p.y -= 3;
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        idleFor(hold ? 1000 : 50);
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (hold ? 1000 : 50), android.view.MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle();
    }

    private android.widget.ListView resultRows() {
        return ((com.dorbevan.controll.view.pullToRefresh.PullToRefreshListView) main.findViewById(R.id.lv_pull_refresh_list)).getRefreshableView();
    }

    /**
     * Counts only data rows, leaving out the list's header and footer views.
     */
    private int rowCount() {
        android.widget.ListView list = resultRows();
        return list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Clicks a view of a result row. */
    private void clickInRow(int row, int id) {
        android.widget.ListView list = resultRows();
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    @Test
    public void resultListPagesForwardAndBack() throws Exception {
        search("深圳");
        // The first page holds 10 rows.
        assertEquals(10, rowCount());
        // pulled up until the list ends and the next page comes
        for (int i = 0; i < 8 && rowCount() == 10; i++) {
            drag(main.findViewById(R.id.lv_pull_refresh_list), -300);
        }
        LoginActivityTest.await(() -> rowCount() == 3);
        drag(main.findViewById(R.id.lv_pull_refresh_list), 600);
        LoginActivityTest.await(() -> rowCount() == 10);
    }

    @Test
    public void nearbyTileSearchesAroundThePhone() {
        // The tile searches around the phone's fixed position, so the backend's stations beyond 50
        // km drop out of the 2 rows.
        searchPage().getView().findViewById(R.id.rl_ol_station).performClick();
        idle();
        assertEquals(SearchResultListFragment.class, top().getClass());
        // the two stations in Shenzhen; the one in Beijing lies beyond 50 km
        assertEquals(2, rowCount());
    }

    @Test
    public void tipsWhileTypingOpenThePlaceOnTheMap() throws Exception {
        EditText box = searchPage().getView().findViewById(R.id.et_search_location);
        // Focus comes first, so the typed text is treated as typing and tips are fetched.
        box.requestFocus();
        box.setText("世界");
        android.view.ViewGroup rows = searchPage().getView().findViewById(R.id.ll_search_history_container);
                // Each poll advances the looper 100 ms so the pause after typing elapses and the
                // tip rows are added.
                LoginActivityTest.await(() -> {
            idleFor(100);
            return rows.getChildCount() > 0;
        });
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(SearchResultMapFragment.class, top().getClass());
        assertEquals("世界之窗", ((android.widget.TextView) main.findViewById(R.id.tv_poi_name)).getText().toString());
    }

    @Test
    public void resultMapCardsMarkersLongPressAndGetHere() throws Exception {
        search("深圳");
        // Opening the second row's address shows the map with the pager on card 1.
        clickInRow(1, R.id.ll_address);
        idle();
        assertEquals(SearchResultMapFragment.class, top().getClass());
        com.dorbevan.controll.view.RecyclableViewPager cards = main.findViewById(R.id.vp_search_result);
        assertEquals(1, cards.getCurrentItem());
        // zoomed out, the marker of the third place
        main.getMapView().getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(10));
        idle();
        touchMap(new com.amap.api.maps.model.LatLng(22.536306, 113.973556), false);
        assertEquals(2, cards.getCurrentItem());
        // a long press by Shenzhen Bay Park fills the panel with its address
        touchMap(new com.amap.api.maps.model.LatLng(22.5125, 113.9445), true);
        idle();
        assertEquals("深圳市南山区滨海大道", ((android.widget.TextView) main.findViewById(R.id.tv_poi_address)).getText().toString());
        main.findViewById(R.id.ll_get_here).performClick();
        LoginActivityTest.await(() -> backend.destinationFor(loginId) != null);
        assertEquals(113.9445, backend.destinationFor(loginId).getDouble("longitude"), 1e-3);
    }

    @Test
    public void sendADestinationOverTheCloudOrRefuseAnEmptyOne() throws Exception {
        search("世界之窗");
        // With no HUD linked, the destination goes to the backend and a success toast follows.
        main.findViewById(R.id.ll_get_here).performClick();
        LoginActivityTest.await(() -> app.getString(R.string.location_send_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("世界之窗", backend.destinationFor(loginId).getString("label"));
        // sent places land in the history
        assertEquals("世界之窗", PoiHistoryHelper.getInstance(app).getHistoryBeans().get(0).getName());

        // An empty PoiBean is refused with the location_nan toast.
        com.dorbevan.common.LocationUtils.getInstance().sendPoi(main, new com.dorbevan.controll.bean.PoiBean(), false);
        assertEquals(app.getString(R.string.location_nan), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheHudLinkedADestinationGoesToTheHud() throws Exception {
        hud = new standin.hud.HudServer("127.0.0.2", "imei", 420000001, 100);
        hud.start();
        // Keeps the backend mapping and appends the HUD's address mapped to the loopback HUD
        // server.
        System.setProperty("aibase.host.map", backend.hostMap() + ",192.168.43.1=http://127.0.0.2");
        HudLinkTest.joinHudWifi(app);
        app.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));
        HudLinkTest.await(() -> ChatManager.isServerReady() && hud.isLinked());
        search("世界之窗");
        main.findViewById(R.id.ll_get_here).performClick();
        // Once linked, the destination reaches the HUD as functionCode 3002 and the backend gets
        // none.
        HudLinkTest.await(() -> hud.getReceived().stream().anyMatch(m -> m.contains("\"functionCode\":3002")));
        JSONObject sent = new JSONObject(hud.getReceived().stream().filter(m -> m.contains("3002")).findFirst().get());
        assertEquals("世界之窗", sent.getJSONObject("data").getString("name"));
        assertEquals(null, backend.destinationFor(loginId));
    }

    /** The account's favourites on the backend (ctl 8505 get), as the app's session asks for them. */
    private org.json.JSONArray cloudFavourites() throws Exception {
        VehicleRecord user = UserInfoHelper.getInstance(app).getUserInfo();
        return new JSONObject(http("/phone/v1/ctl", new JSONObject().put("functionCode", 8505).put("loginId", user.getPlate())
                .put("sessionId", user.getOwner()).put("data", new JSONObject().put("type", "collection").put("action", "get").toString())
                .toString())).getJSONArray("data");
    }

    /** A drag of the map by a finger, from its middle. */
    private void dragMap(float dx, float dy) {
        com.amap.api.maps.MapView map = main.getMapView();
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 6, y + dy * i / 6, 0));
        }
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 70, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idleFor(400);
    }

    /** The rows a recycler view shows, laid out. */
    private android.support.v7.widget.RecyclerView rows(int id) {
        idleFor(50);
        android.support.v7.widget.RecyclerView list = main.findViewById(id);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    private String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pickAPointOnTheMapAndFavouriteIt() throws Exception {
        searchPage().getView().findViewById(R.id.iv_point).performClick();
        idle();
        assertEquals(com.dorbevan.controll.page.DefaultMapFragment.class, top().getClass());
        float zoom = main.getMapView().getMap().getCameraPosition().zoom;
        main.findViewById(R.id.ime_float_zoom_out).performClick();
        // The zoom-out button lowers the camera zoom by exactly one level.
        assertEquals(zoom - 1, main.getMapView().getMap().getCameraPosition().zoom, 0.01);
        // the centre marker takes the address of the place nearest the map's new centre
        dragMap(-80, 60);
        com.amap.api.maps.model.LatLng centre = main.getMapView().getMap().getCameraPosition().target;
        // Expects the address of the place nearest the camera's centre after the drag.
        String address = com.amap.api.services.core.PoiData.nearest(centre.latitude, centre.longitude).address;
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.info_layout).getVisibility());
        assertEquals(address, ((android.widget.TextView) main.findViewById(R.id.poi_address)).getText().toString());
        // locate: back to the phone's position and its address
        main.findViewById(R.id.ime_fragLoc_location).performClick();
        idle();
        com.amap.api.maps.model.LatLng here = com.dorbevan.controll.c.location.LocationManager.getInstance().getLatLng();
        assertEquals(here.latitude, main.getMapView().getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals(com.amap.api.services.core.PoiData.nearest(here.latitude, here.longitude).address,
                text(main.findViewById(R.id.info_layout), R.id.poi_address));
        dragMap(-80, 60);

        // The first tap adds the point here and in the cloud, and the button's title turns to the
        // cancel text.
        main.findViewById(R.id.favorite_layout).performClick();
        LoginActivityTest.await(() -> PoiFavoriteHelper.getInstance(app).count() == 1);
        assertEquals(1, cloudFavourites().length());
        assertEquals(app.getString(R.string.canceled_favorite), text(main.findViewById(R.id.favorite_layout), R.id.favorite_title));
        // kept with its server id, by which it is deleted again
        assertEquals(cloudFavourites().getJSONObject(0).getInt("id"), PoiFavoriteHelper.getInstance(app).getFavorites().get(0).getType().intValue());
        // a second tap within a second counts as the same tap
        Thread.sleep(1100);
        main.findViewById(R.id.favorite_layout).performClick();
        LoginActivityTest.await(() -> PoiFavoriteHelper.getInstance(app).count() == 0);
        assertEquals(0, cloudFavourites().length());
    }

    @Test
    public void favouritesTabListsTheCloudsFavouritesAndDeletesAll() throws Exception {
        VehicleRecord user = UserInfoHelper.getInstance(app).getUserInfo();
        org.json.JSONArray two = new org.json.JSONArray()
                .put(new JSONObject().put("name", "世界之窗").put("address", "深南大道9037号").put("lat", "22.536306").put("lon", "113.973556").put("uid", "SZ0003").put("uniqueid", "SZ0003").put("timesTamp", "1700000000"))
                .put(new JSONObject().put("name", "深圳站").put("address", "建设路").put("lat", "22.5318").put("lon", "114.117712").put("uid", "SZ0002").put("uniqueid", "SZ0002").put("timesTamp", "1700000100"));
        // Two favourites are added straight to the cloud with action batchAdd; the tab must fetch
        // them from there.
        http("/phone/v1/ctl", new JSONObject().put("functionCode", 8505).put("loginId", user.getPlate()).put("sessionId", user.getOwner())
                .put("data", new JSONObject().put("type", "collection").put("action", "batchAdd").put("value", two).toString()).toString());
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // home, office, "other", two favourites, "delete all"
        LoginActivityTest.await(() -> rows(R.id.my_recycler_view).getAdapter().getItemCount() == 6);
        android.support.v7.widget.RecyclerView list = rows(R.id.my_recycler_view);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("世界之窗", "深圳站")),
                new java.util.HashSet<>(java.util.Arrays.asList(text(list.getChildAt(3), R.id.tv_history), text(list.getChildAt(4), R.id.tv_history))));
        // "+" sends a favourite to the car, a row tap shows it on the map
        String first = text(list.getChildAt(3), R.id.tv_history);
        // "+" on a favourite sends it to the backend as the destination; tapping the row opens it
        // on the map.
        list.getChildAt(3).findViewById(R.id.iv_plus).performClick();
        LoginActivityTest.await(() -> backend.destinationFor(loginId) != null);
        assertEquals(first, backend.destinationFor(loginId).getString("label"));
        list.getChildAt(3).performClick();
        idle();
        assertEquals(SearchResultMapFragment.class, top().getClass());
        assertEquals(first, text(main.findViewById(R.id.rl_poi_panel), R.id.tv_poi_name));
        main.onBackPressed();
        idle();
        list = rows(R.id.my_recycler_view);
        // Row 5 is delete all; it empties both the local table and the cloud.
        list.getChildAt(5).performClick();
        LoginActivityTest.await(() -> PoiFavoriteHelper.getInstance(app).count() == 0);
        assertEquals(0, cloudFavourites().length());
    }

    @Test
    public void historyTabListsSearchesAndOpensAPlace() throws Exception {
        // The partial keyword still leads to one place, and get here on it records both the
        // keyword and the place, which makes the history count 2.
        search("世界之");
        main.findViewById(R.id.ll_get_here).performClick();
        LoginActivityTest.await(() -> PoiHistoryHelper.getInstance(app).count() == 2);
        main.onBackPressed();
        idle();
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Switching to the favourites tab and back makes the history tab show the new entries.
        tabs.getTabAt(1).select();
        idle();
        tabs.getTabAt(0).select();
        idle();
        android.support.v7.widget.RecyclerView list = rows(R.id.mRecyclerView);
        // newest first: the place sent, then the keyword searched
        assertEquals("世界之窗", text(list.getChildAt(0), R.id.tv_history));
        assertEquals("世界之", text(list.getChildAt(1), R.id.tv_history));
        list.getChildAt(0).performClick();
        idle();
        assertEquals(SearchResultMapFragment.class, top().getClass());
    }

    @Test
    public void homeAndOfficeAreSetThroughTheCloud() throws Exception {
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        idle();
        // home: picked on the map
        rows(R.id.my_recycler_view).getChildAt(0).performClick();
        idle();
        assertEquals(com.dorbevan.controll.page.DefaultMapFragment.class, top().getClass());
        dragMap(-80, 60);
        main.findViewById(R.id.favorite_layout).performClick();
        LoginActivityTest.await(() -> !android.text.TextUtils.isEmpty(com.dorbevan.common.HudPreferences.getHome(app)));
        assertEquals(app.getString(R.string.location_set_success), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        idle();
        // office: searched by name from the map page's search box
        rows(R.id.my_recycler_view).getChildAt(1).performClick();
        idle();
        main.findViewById(R.id.poi_search_input_layout).performClick();
        idle();
        android.view.View input = ((com.dorbevan.controll.page.SearchInputFragment) top()).getView();
        ((EditText) input.findViewById(R.id.et_search_location)).setText("平安国际");
        input.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals(SearchResultMapFragment.class, top().getClass());
        main.findViewById(R.id.iv_add_favorite_bg).performClick();
        LoginActivityTest.await(() -> !android.text.TextUtils.isEmpty(com.dorbevan.common.HudPreferences.getCompany(app)));
        assertTrue(com.dorbevan.common.HudPreferences.getCompany(app).contains("平安国际金融中心"));
        // the favourites tab shows both, and the cloud keeps them with the account
        while (!(top() instanceof com.dorbevan.controll.page.DefaultFragment)) {
            main.onBackPressed();
            idle();
        }
        assertEquals("平安国际金融中心", text(rows(R.id.my_recycler_view).getChildAt(1), R.id.tv_address_detail));
        VehicleRecord user = UserInfoHelper.getInstance(app).getUserInfo();
        // functionCode 8503 asks for the account's addresses; home and office make 2.
        assertEquals(2, new JSONObject(http("/phone/v1/ctl", new JSONObject().put("functionCode", 8503).put("loginId", user.getPlate())
                .put("sessionId", user.getOwner()).toString())).getJSONArray("address").length());
    }

    /** The pager's card of a place. */
    private android.view.View card(com.dorbevan.controll.view.RecyclableViewPager cards, String name) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (name.equals(text(cards.getChildAt(i), R.id.tv_name))) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card of " + name);
    }

    @Test
    public void aFavouriteIsKeyedByItsPlaceAndRemovedByItsServerId() throws Exception {
        // The keyword gives 2 results, so the list page shows.
        search("国际机场");
        assertEquals(2, rowCount());
        // the second airport becomes a favourite from the list, and its row shows it
        clickInRow(1, R.id.rl_add_collection);
        LoginActivityTest.await(() -> PoiFavoriteHelper.getInstance(app).count() == 1);
        // The row's favourite button stores the place with the server's id in its type field, and
        // the row then shows the favourited text.
        assertEquals(cloudFavourites().getJSONObject(0).getInt("id"), PoiFavoriteHelper.getInstance(app).getFavorites().get(0).getType().intValue());
        android.widget.ListView list = resultRows();
        assertEquals(app.getString(R.string.poi_favorited), text(list.getAdapter().getView(1, null, list), R.id.tv_add_collection));

        // on the map of the two, a tap on the second marker turns to its card
        clickInRow(0, R.id.ll_address);
        idle();
        com.dorbevan.controll.view.RecyclableViewPager cards = main.findViewById(R.id.vp_search_result);
        // Zoom level 3 is set before the second airport's marker is tapped, which should turn the
        // pager to card 1.
        main.getMapView().getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(3));
        idle();
        touchMap(new com.amap.api.maps.model.LatLng(40.079850, 116.603039), false);
        assertEquals(1, cards.getCurrentItem());
        android.view.View card = card(cards, "北京首都国际机场");
        // the card's favourite button removes it, by its server id, here and in the cloud
        card.findViewById(R.id.rl_add_collection).performClick();
        LoginActivityTest.await(() -> PoiFavoriteHelper.getInstance(app).count() == 0);
        assertEquals(0, cloudFavourites().length());
        card.findViewById(R.id.rl_send_robot).performClick();
        LoginActivityTest.await(() -> backend.destinationFor(loginId) != null);
        assertEquals("北京首都国际机场", backend.destinationFor(loginId).getString("label"));
    }

    @Test
    public void favouritesTabOfATyreSensorOnlyShowsNoHudRows() {
        // Rebinds to a tyre sensor only, then rebuilds the activity so it starts with that device.
        BindDeviceHelper.getInstance(app).clearAll();
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Pressure.ordinal(),
                BindDevice.BindDeviceName.DN_PRESSURE.getValue(), 1, 1, "tyre-1", "imei", "sn"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // the drawer's row of the tyre sensor opens the home page
        main.drawerlayout.openDrawer(android.view.Gravity.LEFT, false);
        android.widget.ListView devices = main.findViewById(R.id.lv_device_name);
        // Row 0 of the drawer's device list is the tyre sensor; the 1000 ms idle lets the drawer's
        // work finish and the home page show.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        idleFor(1000);
        assertEquals(com.dorbevan.controll.page.DefaultFragment.class, top().getClass());
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        idle();
        // With no HUD bound, the favourites tab shows none of its rows.
        assertEquals(0, rows(R.id.my_recycler_view).getAdapter().getItemCount());
    }
}
