/*
 * Hosts the main screen: a map under a stack of page fragments, a toolbar, and a left drawer
 * showing the bound devices and the user's avatar and nickname. Map gestures, location fixes and
 * orientation readings are forwarded only to the top page, and only when it is a MapNodeFragment.
 * initViews binds the views and builds the drawer toggle, map, page stack and listeners; initData
 * pushes a start page chosen from the bound devices and fills the drawer through refresh.
 * Lifecycle methods start and stop location, sensors and the map in pairs. A local logout
 * broadcast clears stored data and returns to LoginActivity.
 */
package com.dorbevan.controll;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.CircleTransformation;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.OrientationSensor;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.connection.ConnectionManager;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.bean.DeviceBean;
import com.dorbevan.controll.bean.DeviceListAdapter;
import com.dorbevan.controll.c.location.LocationCallback;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.c.location.MyLocationMarker;
import com.dorbevan.controll.c.map.MapContext;
import com.dorbevan.controll.music.MusicSyncManager;
import com.dorbevan.controll.page.DefaultCameraFragment;
import com.dorbevan.controll.page.DefaultFragment;
import com.dorbevan.controll.page.DeviceSelectFragment;
import com.dorbevan.controll.page.UserCenterFragment;
import com.dorbevan.ipmsg.ftp.FtpManager;
import com.dorbevan.stack.FragmentContainer;
import com.dorbevan.stack.MapNodeFragment;
import com.dorbevan.stack.NodeActivity;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.WidgetNodeFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves every page as its map listener, location and orientation callback, map context and
 * toolbar provider; each map and sensor callback goes only to the current top page.
 */
public class MainActivity extends NodeActivity implements AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMapLongClickListener, AMap.OnPOIClickListener, MapContext, LocationCallback, OrientationSensor.OrientationListener, WidgetNodeFragment.IWidgetProvider<MainActivity.ToolbarController>{

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.fragment_container)
    FragmentContainer fragmentContainer;
    @BindView(R.id.navigation_drawer)
    LinearLayout navigationDrawer;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    /**
     * Created in initMap only when the map is available, so getMarker can return null.
     */
    private MyLocationMarker mapController;
    @BindView(R.id.tv_search_result_list)
    TextView tvSearchResultList;
    @BindView(R.id.et_search_toolbar)
    LinearLayout etSearchToolbar;
    private Toolbar toolbar;
    @BindView(R.id.iv_head_photo)
    ImageView ivHeadPhoto;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.lv_device_name)
    ListView lvDeviceName;
    /**
     * Replaced by refresh whenever at least one device is bound; with no bound devices it keeps
     * its previous value, which is null before the first build.
     */
    List<DeviceBean> deviceList;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.ib_toolbar_right)
    AppCompatImageButton ibToolbarRight;

    /**
     * Assigned in initViews; onPostCreate calls syncState on it, so initViews must have run by
     * then.
     */
    private DrawerStateToggle drawerToggle;
    private LogoutReceiver logoutReceiver;
    @BindView(R.id.ll_add_device)
    LinearLayout llAddDevice;
    /**
     * Time of the last back press that showed the exit toast. Starting at zero makes the first
     * press always fall outside the interval, so it only shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Two back presses less than 2000 ms apart exit. For example, presses at t and t+1500 finish
     * the activity, while presses at t and t+2500 only show the toast again.
     */
    private final long backExitIntervalMs = 2*1000;

    /**
     * Asks the top page how back should behave. With an empty stack it falls back to TYPE_NORMAL,
     * so onBackPressed then tries to pop the stack.
     */
    private NodeFragment.ON_BACK_TYPE getBackType() {

        NodeFragment lastFragment = container.getLastFragment();
        if (lastFragment != null && lastFragment instanceof NodeFragment) {
            return ((NodeFragment)lastFragment).getBackType();
        }
        return NodeFragment.ON_BACK_TYPE.TYPE_NORMAL;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns true only after finishing the activity. A first press, or one more than
     * backExitIntervalMs after the last, records the time, shows a toast and returns false.
     */
    private boolean confirmExit(){

        if(System.currentTimeMillis() - lastBackPressTime < backExitIntervalMs){

            return exitActivity();

        }else{
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showLong(getString(R.string.str_press_back_exit_two_time));
            return false;
        }
    }

    private boolean exitActivity(){
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The UDP server is started before the base class runs its creation work; onDestroy stops
        // it.
        ChatManager.initUdpServer();
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing to prepare before the views: ChatManager is set up in onCreate.
     */
    @Override
    protected void preInit(Bundle savedInstance) {
    }

    /**
     * Checks run in this order: an open drawer is closed first. Then the top page's back type
     * decides: TYPE_IGNORE swallows the press, TYPE_FINISH goes straight to the double-press exit,
     * and anything else pops the stack.
     */
    @Override
    public void onBackPressed() {

        if(drawerlayout.isDrawerOpen(Gravity.LEFT)){

            drawerlayout.closeDrawer(Gravity.LEFT);
            return;
        }

        NodeFragment.ON_BACK_TYPE back_type = getBackType();
        if(back_type == NodeFragment.ON_BACK_TYPE.TYPE_IGNORE) return;

        if(back_type == NodeFragment.ON_BACK_TYPE.TYPE_FINISH){
            if(confirmExit()){
                super.onBackPressed();
            }
            return;
        }

        // Otherwise the stack pops its last page. If nothing was popped, the root is already
        // showing, so the exit confirmation applies.
        boolean handled = container.popLast(null, false);
        if (!handled){
            if(confirmExit()) super.onBackPressed();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    @Override
    protected void onPause() {

        // Undoes what onResume started, so sensor and location callbacks stop reaching pages while
        // the activity is paused.
        map.onPause();
        OrientationSensor.getInstance().release();
        LocationManager.getInstance().removeListener(this);

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
        map.onResume();

        // Two sensor channels start before this activity is added as a listener; onPause releases
        // the sensor as a whole.
        OrientationSensor.getInstance().startListening(1);
        OrientationSensor.getInstance().startListening(0);
        OrientationSensor.getInstance().addOrientationListener(this);
        LocationManager.getInstance().addListener(this);

    }

    @Override
    protected void onStart() {

        super.onStart();

        // Location runs from onStart to onStop, but the listener is attached only from onResume to
        // onPause. Fixes that arrive between start and resume therefore reach no page.
        LocationManager.getInstance().start();

    }

    @Override
    protected void onStop() {
        LocationManager.getInstance().stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Tears down the map, the chat connection, the UDP server, FTP and the scanned music list,
        // then asks the connection manager to auto-link with the application context.
        map.onDestroy();
        ChatManager.stopConnection();
        ChatManager.stopUdpServer();
        FtpManager.getInstance().destroy();
        MusicSyncManager.getInstance().clearScanned();
        ConnectionManager.getInstance().autoLink(ChatManager.getApplication());

        // The receiver is nulled after unregistering, so a repeated call does not unregister
        // twice.
        if(logoutReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver=null;
        }

        super.onDestroy();
    }

    /**
     * Callers such as initMap check the result for null before using it.
     */
    @Override
    public AMap getMap() {
        return map.getMap();
    }

    /**
     * Touch events reach the top page only if it is a MapNodeFragment; other pages or an empty
     * stack drop them. Click, long click, POI click, location and orientation below follow the
     * same rule.
     */
    @Override
    public void onTouch(MotionEvent event) {

        NodeFragment fragment = getContainer().getLastFragment();
        if(fragment instanceof MapNodeFragment){
            ((MapNodeFragment) fragment).onTouch( event);
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {

        NodeFragment fragment = getContainer().getLastFragment();
        if(fragment instanceof MapNodeFragment){
            ((MapNodeFragment) fragment).onMapClick( latLng);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

        NodeFragment fragment = getContainer().getLastFragment();
        if(fragment instanceof MapNodeFragment){
            ((MapNodeFragment) fragment).onMapLongClick( latLng);
        }

    }

    @Override
    public void onPOIClick(Poi poi) {
        NodeFragment fragment = getContainer().getLastFragment();
        if(fragment instanceof MapNodeFragment){
            ((MapNodeFragment) fragment).onPOIClick( poi);
        }
    }

    @Override
    public void onLocation(AMapLocation location) {

        NodeFragment fragment = getContainer().getLastFragment();
        if(fragment instanceof MapNodeFragment){
            ((MapNodeFragment) fragment).onLocation(location);
        }

    }

    @Override
    public void onOrientationChanged(float yaw, float pitch, float roll) {
        NodeFragment fragment = getContainer().getLastFragment();
        if(fragment instanceof MapNodeFragment){
            ((MapNodeFragment) fragment).onOrientationChanged(yaw, pitch, roll);
        }
    }

    @Override
    public MapView getMapView() {
        return map;
    }

    /**
     * Runs from initViews once the views are bound.
     */
    protected void initListener(Bundle savedInstanceState) {

        // The null check means a second call does not register a second receiver; onDestroy
        // unregisters the receiver and clears the field.
        if(logoutReceiver == null){
            logoutReceiver = new LogoutReceiver();
            IntentFilter localIntentFilter = new IntentFilter();
            // Only this app's own broadcasts of this action (LocalBroadcastManager) trigger a logout
            // in LogoutReceiver.
            localIntentFilter.addAction("com.dorbevan.controll.logout");
            LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,localIntentFilter);
        }
        // Item clicks in the drawer's device list go to DeviceSelectListener, which is handed this
        // activity.
        lvDeviceName.setOnItemClickListener(new DeviceSelectListener(this));

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(R.drawable.widget_toolbar_icon_item_menu);

        // This toggle subclass also refreshes the drawer contents when the drawer opens or starts
        // moving.
        drawerToggle = new DrawerStateToggle(this,drawerlayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawerlayout.setDrawerListener(drawerToggle);
        // initMap passes the saved state to MapView.onCreate, which must happen before the map's
        // onResume.
        initMap(savedInstanceState);

        // The page stack and the listeners need the bound views, so they follow here.
        initContainer();
        initListener(savedInstanceState);

    }

    /**
     * Pushes the start page, records the current Wi-Fi state, then fills the drawer's device list
     * and user info.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        showDeviceFragment();
        ConnectionManager.getInstance().saveWifiState(ChatManager.getApplication());
        refresh();
    }

    /**
     * The map is re-read from the same id. Listeners and the location marker are set only when
     * getMap returns a map, and the compass is hidden.
     */
    public void initMap(Bundle savedInstanceState) {
            map = (MapView)findViewById(R.id.map);
            map.onCreate(savedInstanceState);

        if(getMap() != null){
            getMap().setOnMapClickListener(this);
            getMap().setOnMapTouchListener(this);
            getMap().setOnMapLongClickListener(this);
            getMap().setOnPOIClickListener(this);
            getMap().getUiSettings().setCompassEnabled(false);
            mapController = new MyLocationMarker(this,getMap());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    /**
     * provideWidget creates a new controller on each call, and the constructor resets the toolbar
     * to no navigation icon, no search bar and no right text or button. Every controller writes to
     * the activity's shared toolbar views, so the last page to configure them decides what is
     * shown.
     */
    public class ToolbarController {
        public DrawerLayout drawerLayout;
        public Toolbar toolbar;
        public ToolbarController(Toolbar toolbar, DrawerLayout drawerLayout) {
            this.toolbar = toolbar;
            this.drawerLayout = drawerLayout;
            resetToolbar();
        }

        private void resetToolbar() {
            setNavigationIcon(null);
            setSearchToolbarVisible(false);
            setRightTextVisible(false);
            setRightButtonVisible(false);
        }

        public void setNavigationIcon(Drawable icon) {
            toolbar.setNavigationIcon(icon);
        }

        public void setTitle(String title) {
            tvToolbarTitle.setText(title);
        }

        public TextView getSearchResultView() {
            return tvSearchResultList;
        }
        /**
         * 手势锁定,解锁
         * @param locked
         */
        public void setDrawerLocked(boolean locked){
            // Uses the activity's drawerlayout field, which is the same object that provideWidget
            // hands in as drawerLayout. Locked keeps the drawer closed against swipes; unlocked
            // allows swiping again.
            if(locked){
                drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }else drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        public void setupDrawerToggle() {
            // Builds a new standard toggle only to sync the toolbar's drawer icon. It is not
            // registered as a drawer listener, so DrawerStateToggle keeps receiving drawer events.
            new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close).syncState();
        }

        public TextView getRightTextView(){
            return  tvToolbarRight;
        }
        public void setRightTextVisible(boolean visible){
            if(visible){
                tvToolbarRight.setVisibility(View.VISIBLE);
            }else tvToolbarRight.setVisibility(View.GONE);
        }
        public void setRightButtonVisible(boolean visible){
            if(visible){
                ibToolbarRight.setVisibility(View.VISIBLE);
            }else ibToolbarRight.setVisibility(View.GONE);
        }

        public void setSearchToolbarVisible(boolean visible) {
            if (visible) {
                etSearchToolbar.setVisibility(View.VISIBLE);
            } else {
                etSearchToolbar.setVisibility(View.GONE);
            }
        }

        public void setRightText(String text) {
            tvToolbarRight.setText(text);
        }

        public AppCompatImageButton getRightButton(){
            return ibToolbarRight;
        }
        public void setTitleVisible(boolean visible) {
            if (visible) {
                tvToolbarTitle.setVisibility(View.VISIBLE);
            } else {
                tvToolbarTitle.setVisibility(View.GONE);
            }
        }

        public void setRightButtonBackground(int resId){
            ibToolbarRight.setBackgroundResource(resId);
        }
    }
    @Override
    public ToolbarController provideWidget() {
        // Each call builds a fresh controller, which resets the toolbar before the page adjusts
        // it.
        return new ToolbarController(toolbar, drawerlayout);
    }

    /**
     * Adds drawer-content refreshes to the standard toggle; open, close and state changes are
     * logged.
     */
    private class DrawerStateToggle extends ActionBarDrawerToggle{

        public DrawerStateToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, @StringRes int openResId, @StringRes int closeResId) {
            super(activity, drawerLayout, toolbar, openResId, closeResId);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            AILog.d("MainActivity","onDrawerClosed"+" ...");
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            refresh();
            AILog.d("MainActivity","onDrawerOpened"+" ...");
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);

        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // Any non-idle state (dragging or settling) reloads the device list and user info.
            // Together with onDrawerOpened, refresh can therefore run several times in one drawer
            // gesture.
            if(newState!= DrawerLayout.STATE_IDLE){

                refresh();
            }
            AILog.d("MainActivity","onDrawerStateChanged newState : "+newState);
        }
    }

    /**
     * The avatar and add-device entries close the drawer before opening their page through
     * ChatManager.
     */
    @OnClick({R.id.iv_head_photo, R.id.tv_user_nickname, R.id.ll_add_device})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_head_photo:
                drawerlayout.closeDrawer(Gravity.LEFT);
                ChatManager.openFragment(UserCenterFragment.class, null);
                break;
            case R.id.ll_add_device:
                drawerlayout.closeDrawer(Gravity.LEFT);
                ChatManager.openFragment(DeviceSelectFragment.class, null);
                break;
        }
    }

    /**
     * Picks the root page pushed on the stack. No devices, or neither a HUD nor a recorder, gives
     * DeviceSelectFragment; recorder only gives DefaultCameraFragment; HUD only gives
     * DefaultFragment. With both bound, the last used device decides: the recorder name gives the
     * camera page, and G1, G2 or anything else gives DefaultFragment. Example: HUD and recorder
     * bound with last device DN_Record leads to DefaultCameraFragment.
     */
    protected void showDeviceFragment() {

        List<BindDeviceInfo> deviceInfos = BindDeviceHelper.getInstance(ChatManager.getApplication()).listDevices();
        if (deviceInfos == null || deviceInfos.size() == 0) {
            container.pushInternal(DeviceSelectFragment.class, null,-1,true,false);
        } else if((!BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudDevice()) && (!BindDeviceHelper.getInstance(ChatManager.getApplication()).hasRecordDevice())){
            container.pushInternal(DeviceSelectFragment.class, null,-1,true,false);
        }else if(!BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudDevice()&&BindDeviceHelper.getInstance(ChatManager.getApplication()).hasRecordDevice()){
            container.pushInternal(DefaultCameraFragment.class,null,-1,true,false);
        }else if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudDevice()&&!BindDeviceHelper.getInstance(ChatManager.getApplication()).hasRecordDevice()){
            container.pushInternal(com.dorbevan.controll.page.DefaultFragment.class,null,-1,true,false);
        }else if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudDevice()&&BindDeviceHelper.getInstance(ChatManager.getApplication()).hasRecordDevice()){
            if(TextUtils.equals(HudPreferences.getLastDevice(ChatManager.getApplication()), BindDevice.BindDeviceName.DN_Hud_G1.getValue())||
                    TextUtils.equals(HudPreferences.getLastDevice(ChatManager.getApplication()), BindDevice.BindDeviceName.DN_Hud_G2.getValue())){
                container.pushInternal(com.dorbevan.controll.page.DefaultFragment.class,null,-1,true,false);
            }else if(TextUtils.equals(HudPreferences.getLastDevice(ChatManager.getApplication()), BindDevice.BindDeviceName.DN_Record.getValue())){
                container.pushInternal(DefaultCameraFragment.class,null,-1,true,false);
            }else{
                container.pushInternal(com.dorbevan.controll.page.DefaultFragment.class,null,-1,true,false);
            }
        }
    }

    /**
     * 设置头像
     */
    public void loadAvatar() {
        // Loads the image at the user's vin value through Picasso, cropped to a circle. The
        // default icon shows while loading or on error, and an empty value leaves the view
        // unchanged.
        VehicleRecord user = UserInfoHelper.getInstance(this).getUserInfo();
        if (!TextUtils.isEmpty(user.getVin())) {
                Picasso.with(this).load(user.getVin())
                        .transform(new CircleTransformation())
                        .placeholder(R.drawable.default_photo_icon)
                        .error(R.drawable.default_photo_icon)
                        .fit().into(ivHeadPhoto);
        }
    }
    /**
     * 设置昵称
     */
    public void loadNickname() {
        // Shows the brand value as the nickname; an empty value keeps the current text.
        VehicleRecord user = UserInfoHelper.getInstance(this).getUserInfo();
        if (!TextUtils.isEmpty(user.getBrand())) {
            tvUserNickname.setText(user.getBrand());
        }
    }
    /**
     * 显示头像和昵称
     */
    private void loadUserInfo() {
        // Does the work of loadAvatar and loadNickname from a single read, and returns early when
        // no user record exists.
        VehicleRecord user = UserInfoHelper.getInstance(this).getUserInfo();
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getVin())) {
            Picasso.with(this).load(user.getVin())
                    .transform(new CircleTransformation())
                    .placeholder(R.drawable.default_photo_icon)
                    .error(R.drawable.default_photo_icon)
                    .fit().into(ivHeadPhoto);

        }
        if (!TextUtils.isEmpty(user.getBrand())) {
            tvUserNickname.setText(user.getBrand());
        }
    }

    @Override
    public MyLocationMarker getMarker() {
        return mapController;
    }

    /**
     * Clears the favorite flag, the favorite and history POIs and all stored traces, then opens
     * LoginActivity and finishes this activity.
     */
    public class LogoutReceiver
            extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent)
        {
            HudPreferences.setFavorite(paramContext, false);
            PoiFavoriteHelper.getInstance(paramContext).clear();
            PoiHistoryHelper.getInstance(paramContext).clear();
            HistoryTraceHelper.getInstance(paramContext).clearAll();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Rebuilds the drawer's device list. At most one HUD entry is added, preferring G2 over G1
     * over Elite, followed by the recorder and the pressure device if bound. Example: G1 and
     * recorder bound gives two entries, pro then camera. With no bound devices the list and
     * adapter stay as they were; user info is reloaded either way.
     */
    @Override
    public void refresh() {
        List<BindDeviceInfo> deviceInfos = BindDeviceHelper.getInstance(ChatManager.getApplication()).listDevices();
        if (deviceInfos != null && deviceInfos.size() != 0) {
            for(BindDeviceInfo deviceInfo : deviceInfos){
                AILog.d("devuser","deviceInfo : "+deviceInfo);
            }
            deviceList = new ArrayList<>();
            if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudDevice()){
                if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudG2Device()){
                    DeviceBean bean = new DeviceBean(R.drawable.geek_device_icon, getResources().getString(R.string.str_geek), BindDevice.BindDeviceName.DN_Hud_G2.getValue());
                    deviceList.add(bean);
                }else if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudG1Device()){
                    DeviceBean bean = new DeviceBean(R.drawable.geek_device_sub_icon, getResources().getString(R.string.str_pro), BindDevice.BindDeviceName.DN_Hud_G1.getValue());
                    deviceList.add(bean);
                }else if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudEliteDevice()){
                    DeviceBean bean = new DeviceBean(R.drawable.geek_device_icon, getResources().getString(R.string.str_elite), BindDevice.BindDeviceName.DN_Hud_Elite.getValue());
                    deviceList.add(bean);
                }

            }
            if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasRecordDevice()){
                DeviceBean bean = new DeviceBean(R.drawable.camera_card_demo, getResources().getString(R.string.str_device_camera), BindDevice.BindDeviceName.DN_Record.getValue());
                deviceList.add(bean);
            }
            if(BindDeviceHelper.getInstance(ChatManager.getApplication()).hasPressureDevice()){
                DeviceBean bean = new DeviceBean(R.drawable.pressure, getResources().getString(R.string.pressure_setting), BindDevice.BindDeviceName.DN_PRESSURE.getValue());
                deviceList.add(bean);
            }
            // A new adapter is installed on each refresh, so the ListView always shows the freshly
            // built list.
            BaseAdapter adapter = new DeviceListAdapter(this, deviceList);
            lvDeviceName.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        loadUserInfo();
    }
}
