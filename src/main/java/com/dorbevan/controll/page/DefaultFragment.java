/*
 * Hosts four child pages (search, local music, find, settings) in the content frame and switches
 * between them from a bottom navigation bar. Each page is created on first use, and the previous
 * page is hidden rather than removed. currentFragment records the visible page: toolbar titles
 * follow it, and device-online events, fragment results and messages are forwarded to it, while
 * bundles reach it only when it is the search page. Separate helpers send a bind request over HTTP
 * and show rebind or confirmation dialogs.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.connection.ConnectionManager;
import com.dorbevan.connection.ConnectionProcess;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.server.internet.BindRequest;
import com.dorbevan.ipmsg.bean.Users;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageScrollListener;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.List;

/**
 * 显示默认搜索界面
 */

public class DefaultFragment extends WidgetNodeFragment implements View.OnClickListener, PageScrollListener, MessageHandler {
    /**
     * 默认页面
     */
    private SearchDefaultFragment searchFragment;
    /**
     * 本地音乐页面
     */
    private MusicScanFragment musicScanFragment;
    /**
     * 发现页面
     */
    private FindFragment findFragment;
    /**
     * 设置界面
     */
    private SettingFragment settingFragment;
    /**
     * Null until showDefaultFragment runs in onCreateView; switchFragment hides it, and the
     * forwarding methods below check it for null.
     */
    NodeFragment currentFragment;
    @BindView(R.id.bottom_navigation)
    BottomNavigationBar bottomNavigation;
    @BindView(R.id.content)
    FrameLayout flContent;
    private Unbinder unbinder;
    /**
     * Used only to post the delayed task in onDeviceOnline.
     */
    WeakHandler<DefaultFragment> uiHandler = new WeakHandler<DefaultFragment>(this);

    /**
     * Each show method creates its page once and reuses that instance afterwards, so the page
     * keeps its state. A fresh transaction is passed to switchFragment, which may leave it
     * uncommitted.
     */
    final void showFindFragment() {
        if (findFragment == null) {
            findFragment = new FindFragment();
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switchFragment(transaction, findFragment);
    }

    final void showMusicScanFragment() {
        if (musicScanFragment == null) {
            musicScanFragment = new MusicScanFragment();
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switchFragment(transaction, musicScanFragment);
    }

    final void showSearchFragment() {
        if (searchFragment == null) {
            searchFragment = new SearchDefaultFragment();
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switchFragment(transaction, searchFragment);
    }

    final void showSettingFragment() {
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switchFragment(transaction, settingFragment);
    }

    private void initBottomNavListener() {
        bottomNavigation.setTabSelectedListener(new TabSelectListener(this));
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Switching to the page already showing returns before anything is committed. Otherwise the
     * current page is hidden, not removed, and the target is added to the content frame on first
     * use and only shown after that.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment fragment) {
        if (currentFragment == fragment) {
            return;
        }

        if (!fragment.isAdded()) {
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, but then the change is not kept in that saved state.
            transaction.hide(currentFragment).add(R.id.content, fragment)
                    .commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
        }
        // The cast requires every page passed in to be a NodeFragment; any other Fragment type
        // would throw ClassCastException here.
        currentFragment = (NodeFragment) fragment;
    }

    /**
     * Called from onCreateView for the first page. Unlike switchFragment it hides nothing, and it
     * sets the currentFragment that later switches will hide.
     */
    private void showDefaultFragment() {
        if (searchFragment == null) {
            searchFragment = new SearchDefaultFragment();
        }
        if (!searchFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content, searchFragment).commitAllowingStateLoss();

        } else {
            getActivity().getSupportFragmentManager().beginTransaction().show(searchFragment).commitAllowingStateLoss();
        }
        currentFragment = searchFragment;
    }


    /**
     * Resets the shared toolbar state through the hosting widget, which must be a
     * MainActivity.ToolbarController. It then sets the title for the current page and calls that
     * page's onResourceRelease. Before any page has been shown currentFragment is null, so no
     * branch matches and the title is left as it was.
     */
    void refreshToolbar() {
        MainActivity.ToolbarController controller = (MainActivity.ToolbarController) getWidget();
        controller.setTitleVisible(true);
        controller.setRightTextVisible(false);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(false);
        controller.setNavigationIcon(getResources().getDrawable(R.drawable.icon_global_return));
        controller.setupDrawerToggle();
        if (currentFragment instanceof SearchDefaultFragment) {
            controller.setTitle(getString(R.string.main_title));
            searchFragment.onResourceRelease();
        } else if (currentFragment instanceof MusicScanFragment) {
            controller.setTitle(getString(R.string.local_title));
            musicScanFragment.onResourceRelease();
        } else if (currentFragment instanceof FindFragment) {
            controller.setTitle(getString(R.string.find_title));
            findFragment.onResourceRelease();
        } else if (currentFragment instanceof SettingFragment) {
            settingFragment.onResourceRelease();
            controller.setTitle(getString(R.string.setting_title));
        }
    }


    /**
     * Items are added in the order search, local, find, setting, so tab index 0 is search.
     * selectTab(0) therefore matches the search page that showDefaultFragment shows right after.
     */
    private void initBottomNavigation() {
        refreshToolbar();
        bottomNavigation
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bottom_navi));
        BottomNavigationItem searchItem = new BottomNavigationItem(R.drawable.icon_bottom_search,
                getResources().getString(R.string.main_title));
        searchItem.setActiveColor(ContextCompat.getColor(getContext(), R.color.selected));
        searchItem.setInactiveIconResource(R.drawable.icon_bottom_search_selected);
        BottomNavigationBar bar = bottomNavigation.addItem(searchItem);
        BottomNavigationItem localItem = new BottomNavigationItem(R.drawable.icon_bottom_local,
                getResources().getString(R.string.local_title));
        localItem.setActiveColor(ContextCompat.getColor(getContext(), R.color.selected));
        localItem.setInactiveIconResource(R.drawable.icon_bottom_local_selected);
        BottomNavigationBar barWithLocal = bar.addItem(localItem);
        BottomNavigationItem findItem = new BottomNavigationItem(R.drawable.icon_bottom_findit,
                getResources().getString(R.string.find_title));
        findItem.setActiveColor(ContextCompat.getColor(getContext(), R.color.selected));
        findItem.setInactiveIconResource(R.drawable.icon_bottom_findit_selected);
        BottomNavigationBar barWithFind = barWithLocal.addItem(findItem);
        BottomNavigationItem settingItem = new BottomNavigationItem(R.drawable.icon_bottom_setting,
                getResources().getString(R.string.setting_title));
        settingItem.setActiveColor(ContextCompat.getColor(getContext(), R.color.selected));
        settingItem.setInactiveIconResource(R.drawable.icon_bottom_setting_selected);
        // initialise runs once, after all four items have been added through the chained addItem
        // calls.
        barWithFind.addItem(settingItem).initialise();
        bottomNavigation.selectTab(0);

    }

    /**
     * Needs both the connected user and a stored vehicle record; if either is missing, no request
     * is sent. The request carries the user's IMEI with the vehicle's plate and owner, and the
     * callback gets this fragment and the same user.
     */
    final void sendBindRequest() {
        Users bindUser = ChatManager.getUsers();
        VehicleRecord vehicle = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        if (bindUser == null || vehicle == null) {
            return;
        }
        BindRequest request = new BindRequest();
        AILog.e("DefaultFragment", "sendBindRequest IMEI:" + bindUser.getIMEI());
        request.setBindParams(bindUser.getIMEI(), vehicle.getPlate(), vehicle.getOwner());
        HttpTrigger.send(request, new BindResponseCallback(this, bindUser));
    }

    /**
     * Asks for the online AP link only when at least one bound device is stored and the last used
     * device name differs from the DN_Record value. A null or empty device list returns early.
     */
    private void connectApOnline() {
        List<BindDeviceInfo> list = BindDeviceHelper.getInstance(ChatManager.getApplication()).listDevices();
        if (list == null || list.size() == 0) {
            return;
        }
        String bindDeviceName = HudPreferences.getLastDevice(ChatManager.getApplication());
        if (TextUtils.equals(bindDeviceName, BindDevice.BindDeviceName.DN_Record.getValue())) {
            return;
        }
        ConnectionManager.getInstance().setProcess(ConnectionProcess.Link_AP_Online);
    }

    /**
     * Logs and returns when there is no activity or the fragment is not added, because the dialog
     * needs the activity's fragment manager and resources. DefaultDialogListener handles the
     * buttons.
     */
    private void showRebindDialog() {
        if (getActivity() == null || !isAdded()) {
            AILog.d("DefaultFragment", "showRebindDialog failed , activity : " + getActivity() + ", isAdded : " + isAdded() + ", mContext : " + context);
            return;
        }
        AILog.d("DefaultFragment", "showRebindDialog ...");
        CommonDialog commonDialog = CommonDialog.newInstance(
                getResources().getString(R.string.ilehu_title),
                getResources().getString(R.string.dis_bind),
                getResources().getString(R.string.rebind),
                getResources().getString(R.string.cancel),
                false,
                new DefaultDialogListener(this));
        commonDialog.show(getActivity().getSupportFragmentManager(), "DefaultFragment");
    }

    /**
     * Unlike showRebindDialog, this has no attachment check, so it must be called only while the
     * fragment is added. An empty string is passed as the second button text.
     */
    final void showConfirmDialog() {
        CommonDialog commonDialog = CommonDialog.newInstance(
                getResources().getString(R.string.uninstall_ilehu),
                getResources().getString(R.string.uninstall_ilehu_hud_msg),
                getResources().getString(R.string.ok),
                "",
                false,
                new ConfirmDialogListener(this));
        commonDialog.show(getActivity().getSupportFragmentManager(), "DefaultFragment");
    }

    /**
     * The rebind dialog is shown only when RomUtils reports that this activity is bound to another
     * HUD.
     */
    final void checkCarrobot() {
        AILog.d("DefaultFragment", "checkCarrobot ...");
        if (!RomUtils.isBoundToOtherHud(getActivity())) {
            return;
        }
        showRebindDialog();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * While the music page is current its getBackType is called, but the result is not used; the
     * superclass's back type is returned in every case.
     */
    @Override
    public ON_BACK_TYPE getBackType() {
        AILog.e("DefaultFragment", "点击返回");
        if (currentFragment instanceof MusicScanFragment) {
            musicScanFragment.getBackType();
        }
        return super.getBackType();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Views must be bound before the bar is built. The tab listener is installed only after
        // selectTab(0) and showDefaultFragment, so that first selection never goes through
        // TabSelectListener.
        initBottomNavigation();
        showDefaultFragment();
        initBottomNavListener();
        connectApOnline();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls bottomNavigation and flContent; unbinder was set in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The UDP server is restarted only when the Carrobot Wi-Fi link setting is on and the
        // server is not ready; init, start and resume run in that order.
        if (Settings.linkCarrobotWifi() && !ChatManager.isServerReady()) {
            ChatManager.initUdpServer();
            ChatManager.startServer();
            ChatManager.resumeServer();
        }
    }

    @Override
    public void onDeviceOnline() {
        super.onDeviceOnline();
        AILog.e("DefaultFragment", "onDeviceOnline");

        // The current page hears of the device first; DefaultFragmentRunnable then runs about 500
        // ms later through uiHandler.
        if (currentFragment != null)
            currentFragment.onDeviceOnline();
        uiHandler.postDelayed(new DefaultFragmentRunnable(this), 500);
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        // Each time the widget becomes visible, the toolbar is reset to match the current page.
        refreshToolbar();
    }

    @Override
    public void onFragmentResult(Class<? extends NodeFragment> receiver, int statusCode, NodeFragment.ResultType resultType, NodeFragmentBundle data) {
        super.onFragmentResult(receiver, statusCode, resultType, data);
        // Only the visible page gets results; hidden pages receive nothing from here.
        if (currentFragment != null)
            currentFragment.onFragmentResult(receiver, statusCode, resultType, data);
    }

    @Override
    protected void onBundleReceived(NodeFragmentBundle bundle) {
        super.onBundleReceived(bundle);
        // Bundles go only to the search page, and only while it is current; the keyword is applied
        // right after the bundle is stored.
        if (currentFragment instanceof SearchDefaultFragment) {
            searchFragment.setBundle(bundle);
            searchFragment.applyBundleKeyword();
        }
    }

    @Override
    public void onMessageReceived(String message) {
        super.onMessageReceived(message);
        // Messages likewise reach only the visible page.
        if (currentFragment != null)
            currentFragment.onMessageReceived(message);
    }
}
