/*
 * Runs the "connecting to HUD" page: while five dots cycle, onCreate either starts the UDP server
 * with a five-minute timeout or, when the server is already ready, binds at once. When the HUD
 * comes online, onDeviceOnline cancels the timeout and bindHudDevice sends a bind request with the
 * HUD's IMEI and the user's plate and owner. saveHudDevice maps the HUD's ROM version to a device
 * model and stores it. A single handler carries the animation steps, the timeout and the delayed
 * tasks, so one clear call stops them all. apOnline, read from the bundle, picks the startup path
 * and how back presses are handled.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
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
import com.dorbevan.stack.WidgetNodeFragment;

public class ConnectingDeviceFragment extends WidgetNodeFragment implements MessageHandler {

    /**
     * Cast from getWidget on every initToolbar call, so the cast fails if the hosting widget is
     * not a ToolbarController.
     */
    private MainActivity.ToolbarController mainActivityHolder;
    private Unbinder unbinder;

    @BindView(R.id.iv_point_one)
    ImageView ivPointOne;
    @BindView(R.id.iv_point_two)
    ImageView ivPointTwo;
    @BindView(R.id.iv_point_three)
    ImageView ivPointThree;
    @BindView(R.id.iv_point_four)
    ImageView ivPointFour;
    @BindView(R.id.iv_point_five)
    ImageView ivPointFive;

    /**
     * Dot steps (what 1 to 5), the timeout and the delayed UsersRunnable all run through this one
     * handler, so removeCallbacksAndMessages(null) stops every one of them at once.
     */
    private WeakHandler<ConnectingDeviceFragment> handler = new WeakHandler<>(this);
    /**
     * Posted 300000 ms (five minutes) after the server starts in onCreate; onDeviceOnline removes
     * it, so it runs only if no device comes online within that time.
     */
    private final Runnable timeoutRunnable = new ConnectingDeviceRunnable(this);
    /**
     * Stays false when there is no bundle; when true, onCreate always starts the server and
     * getBackType swallows the back press.
     */
    boolean apOnline;
    /**
     * Called from setupViews and again each time the widget becomes visible, so the title, back
     * icon, locked drawer and back listener are set again after another page has changed the
     * shared toolbar.
     */
    private void initToolbar() {
        mainActivityHolder = (MainActivity.ToolbarController) getWidget();
        mainActivityHolder.setTitle(getString(R.string.connect_hud));
        mainActivityHolder.setNavigationIcon(getResources().getDrawable(R.drawable.ic_detail_back));
        mainActivityHolder.setDrawerLocked(true);
        mainActivityHolder.toolbar.setNavigationOnClickListener(new ConnectingDeviceClickListener(this));
    }
    /**
     * The link and the UDP server are torn down before the toast and the return to
     * DeviceSelectFragment, so that page does not find the old connection still running.
     */
    final void goToDeviceSelect() {
        ChatManager.stopConnection();
        ChatManager.stopUdpServer();
        ToastUtils.showShort(getString(R.string.device_timeout));
        ChatManager.findFragment(DeviceSelectFragment.class);
    }


    /**
     * The HUD is bound: the timeout and the dot animation stop.
     */
    final void finishConnecting() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Toolbar back before the HUD came online: the link attempt is dropped and the page closes.
     */
    final void exitConnecting() {
        // Pending steps are cleared before the link stops, so neither the timeout nor an animation
        // step can fire while the page is closing.
        handler.removeCallbacksAndMessages(null);
        ChatManager.stopConnection();
        goBack();
    }

    private void startPointAnimation() {
        // Starts the loop at step 1. Each step posts the next, so the loop only ends when
        // onDestroyView or onDestroy removes the pending steps.
        handler.sendEmptyMessage(1);
    }

    /**
     * Needs both the remote HUD user and the stored vehicle record; if either is null, nothing is
     * sent and nothing is scheduled. The bind request goes out off the UI thread and
     * ConnectingDeviceResponseHandler gets its result, while UsersRunnable for the same user runs
     * on the handler 500 ms later, whether or not the request has answered.
     */
    private void bindHudDevice() {
        AILog.d("ConnectingDeviceFragment", "bindHudDevice start ....");
        Users remoteUser = ChatManager.getUsers();
        VehicleRecord userInfo = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        if(remoteUser!=null&&userInfo!=null) {
            AILog.d("ConnectingDeviceFragment", "bindHudDevice start userinfo : " + userInfo + ",remoteUser:" + remoteUser);
            BindRequest bindRequest = new BindRequest();
            AILog.e("ConnectingDeviceFragment", "IMEI:" + remoteUser.getIMEI());
            bindRequest.setBindParams(remoteUser.getIMEI(), userInfo.getPlate(), userInfo.getOwner());
            HttpTrigger.sendInNoneUIThread(bindRequest, new ConnectingDeviceResponseHandler(this));
            handler.postDelayed(new UsersRunnable(this,remoteUser), 500);
            AILog.d("ConnectingDeviceFragment", "bindHudDevice end userinfo : " + userInfo + ",remoteUser:" + remoteUser);
        }
    }

    // Moves the highlighted point one step to the right every 200 ms, wrapping from five back to one.
    @Override
    public void handleMessage(Message msg) {
        // A full pass over the five dots takes 5 × 200 = 1000 ms. Any other what value changes
        // nothing and schedules nothing, so it would end the loop.
        switch (msg.what) {
            case 1:
                ivPointOne.setBackground(getResources().getDrawable(R.drawable.point_long));
                ivPointTwo.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointThree.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFour.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFive.setBackground(getResources().getDrawable(R.drawable.point_round));
                handler.sendEmptyMessageDelayed(2, 200);
                break;
            case 2:
                ivPointOne.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointTwo.setBackground(getResources().getDrawable(R.drawable.point_long));
                ivPointThree.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFour.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFive.setBackground(getResources().getDrawable(R.drawable.point_round));
                handler.sendEmptyMessageDelayed(3, 200);
                break;
            case 3:
                ivPointOne.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointTwo.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointThree.setBackground(getResources().getDrawable(R.drawable.point_long));
                ivPointFour.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFive.setBackground(getResources().getDrawable(R.drawable.point_round));
                handler.sendEmptyMessageDelayed(4, 200);
                break;
            case 4:
                ivPointOne.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointTwo.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointThree.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFour.setBackground(getResources().getDrawable(R.drawable.point_long));
                ivPointFive.setBackground(getResources().getDrawable(R.drawable.point_round));
                handler.sendEmptyMessageDelayed(5, 200);
                break;
            case 5:
                ivPointOne.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointTwo.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointThree.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFour.setBackground(getResources().getDrawable(R.drawable.point_round));
                ivPointFive.setBackground(getResources().getDrawable(R.drawable.point_long));
                handler.sendEmptyMessageDelayed(1, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public NodeFragment.ON_BACK_TYPE getBackType() {
        // With apOnline set, the press is reported as TYPE_IGNORE and ConnectingDeviceRunnable2 is
        // posted to the UI thread instead; otherwise the stack handles back as usual.
        if(apOnline){
            post2UI(new ConnectingDeviceRunnable2(this));
            return NodeFragment.ON_BACK_TYPE.TYPE_IGNORE;
        }
        return NodeFragment.ON_BACK_TYPE.TYPE_NORMAL;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NodeFragmentBundle nodeFragmentBundle = getBundle();
        if (null != nodeFragmentBundle) {
            apOnline = nodeFragmentBundle.getBoolean("back_ap_online");
        }
        // Three startup paths. With apOnline, the server starts and the timeout is armed. Without
        // it but with linkCarrobotWifi, binding starts at once if the server is ready; otherwise
        // the server starts with the same timeout. With neither, nothing starts and no timeout is
        // armed.
        if(apOnline){
            ChatManager.initUdpServer();
            ChatManager.startServer();
            ChatManager.resumeServer();
            handler.postDelayed(timeoutRunnable, 300000L);
        }else if (Settings.linkCarrobotWifi()) {
            if (ChatManager.isServerReady()) {
                bindHudDevice();
            } else {
                ChatManager.initUdpServer();
                ChatManager.startServer();
                ChatManager.resumeServer();
                handler.postDelayed(timeoutRunnable, 300000L);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. The animation starts only after ButterKnife has
        // set the dot fields that handleMessage writes to.
        View v = inflater.inflate(R.layout.fragment_connecting_hud, null);
        unbinder = ButterKnife.bind(this, v);
        startPointAnimation();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears the timeout and UsersRunnable, which onDestroyView leaves pending.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dot animation before the views go. onCreateView starts it again.
        for (int step = 1; step <= 5; step++) handler.removeMessages(step);
        // Unbinding sets the dot fields to null, so the steps above must be removed first;
        // otherwise a later step would dereference a null view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        onViewReadyHook();
    }

    @Override
    public void onDeviceOnline() {
        super.onDeviceOnline();
        // The timeout is removed before binding, so it cannot fire while the bind request is in
        // flight.
        handler.removeCallbacks(timeoutRunnable);
        bindHudDevice();
        AILog.d("ConnectingDeviceFragment", "onDeviceOnline ....");
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        initToolbar();
    }

    private void setupViews(View view) {
        initToolbar();
    }

    private void onViewReadyHook() {
    }
    // Picks the HUD model from the ROM version and stores it as the bound device.
    void saveHudDevice(Users user){
        AILog.e("ConnectingDeviceFragment", "sVersion:" + user.getSoftVersion());
        // A ROM version of 200 or more gives Elite, 100 to 199 gives G2, and anything lower gives
        // G1. For example, 150 fails the first test and passes the second, so it becomes G2.
        int deviceType = BindDevice.BindDeviceType.DT_Hud_G1.ordinal();
        String deviceName = BindDevice.BindDeviceName.DN_Hud_G1.getValue();
        int sVersion = user.getSoftVersion();
        int pVersion = user.getRomVersion();
        String deviceID = user.getIMEI();
        if(pVersion>=200){
            deviceType = BindDevice.BindDeviceType.DT_Hud_Elite.ordinal();
            deviceName = BindDevice.BindDeviceName.DN_Hud_Elite.getValue();
        }else if(pVersion>=100){
            deviceType = BindDevice.BindDeviceType.DT_Hud_G2.ordinal();
            deviceName = BindDevice.BindDeviceName.DN_Hud_G2.getValue();
        }
        // The record gets id 0L and the IMEI in all three id-like slots. ConnectingDeviceRunnable3
        // is posted to the UI thread only after the save call returns.
        BindDeviceInfo deviceInfo = new BindDeviceInfo(0L, deviceType, deviceName, sVersion, pVersion, deviceID, deviceID, deviceID);
        BindDeviceHelper.getInstance(ChatManager.getApplication()).saveDevice(deviceInfo);
        post2UI(new ConnectingDeviceRunnable3(this));
    }
}
