/*
 * Page of four device tiles plus a toolbar whose delete icon appears only when bound devices
 * exist. The Lj1st, Lj2st and Elite tiles share clickListener; the camera tile has its own
 * DeviceSelectClickListener2 and is hidden while a record device is bound. checkConnection and
 * linkCamera use the Wi-Fi checks in Settings to choose a guide page or a connect page, and they
 * record the outcome in carrobotOffline and cameraOffline. unbindDevice sends an UnbindRequest
 * answered by DeviceSelectResponseHandler, and refreshList rebuilds the toolbar and tiles.
 * ButterKnife binds the views in onCreateView, and they are only set up in onViewCreated.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.server.internet.UnbindRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageScrollListener;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.List;

public class DeviceSelectFragment extends WidgetNodeFragment implements PageScrollListener, MessageHandler {

    @BindView(R.id.viewLj1st)
    View viewLj1st;
    @BindView(R.id.viewLj2st)
    View viewLj2st;
    @BindView(R.id.viewLjELite)
    View viewLjELite;
    @BindView(R.id.viewLjcamera)
    View viewLjcamera;
    Unbinder unbinder;
    /**
     * Set true when checkConnection finds the HUD Wi-Fi not linked and false when it opens
     * ConnectingDeviceFragment; left unchanged when a HUD is already bound.
     */
    boolean carrobotOffline = false;
    /**
     * Follows linkCamera: true when it opens the camera guide, false when it goes to
     * DefaultCameraFragment.
     */
    boolean cameraOffline = false;

    /**
     * Asks before rebinding when a HUD is already bound, otherwise leads to the WIFI guide or the connecting page.
     */
    final void checkConnection()
    {
        BindDeviceHelper bindDeviceHelper = BindDeviceHelper.getInstance(ChatManager.getApplication());
        if (bindDeviceHelper.hasHudDevice()) {
            // The answer goes to DeviceSelectDialogCallback with this fragment; showing the dialog
            // needs getActivity() to be non-null at this point.
            CommonDialog.newInstance(getResources().getString(R.string.alert),
                    getResources().getString(R.string.device_binded),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.confirm),
                    true, new DeviceSelectDialogCallback(this)).show(
                    getActivity().getSupportFragmentManager(),
                    "DeviceSelectFragment");
        } else if (!Settings.linkCarrobotWifi()) {
            AILog.e("DeviceSelectFragment", "没连上WIFI，没上线");
            carrobotOffline = true;
            // This branch checks the root fragment, while onResume checks the top one. If the root
            // is already a GuideHudFragment, findFragmentWithBundle gets an isShow=true bundle
            // instead of a new GuideHudFragment being opened.
            NodeFragment top = ChatManager.getRootFragment();
            if(top instanceof GuideHudFragment)
            {
                NodeFragmentBundle nodeFragmentBundle = new NodeFragmentBundle();
                nodeFragmentBundle.putBoolean("isShow",true);
                ChatManager.findFragmentWithBundle(GuideHudFragment.class, nodeFragmentBundle);
            }else {
                ChatManager.openFragment(GuideHudFragment.class, null);
            }
        } else {
            ChatManager.openFragment(ConnectingDeviceFragment.class, null);
            carrobotOffline = false;
        }
    }

    /**
     * Used only by onResume to post the refresh and load tasks 100 ms later; it is built with this
     * fragment as its owner.
     */
    WeakHandler<DeviceSelectFragment> postHandler = new WeakHandler<>(this);

    /**
     * After an unbind the toolbar and the device tiles are set up again.
     */
    final void refreshList() {
        setupToolbar();
        setupDeviceViews();
    }

    /**
     * The widget is cast to MainActivity.ToolbarController, so a widget of any other type throws
     * here. The drawer is locked in both branches. Only the navigation icon and its listener
     * depend on whether listDevices returned a non-empty list, and a null list counts as empty.
     */
    private void setupToolbar() {
        MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();
        List<BindDeviceInfo> deviceInfoList = BindDeviceHelper.getInstance(ChatManager.getApplication()).listDevices();
        toolbarController.setTitle(getResources().getString(R.string.select_devices));
        toolbarController.setRightTextVisible(false);
        if (deviceInfoList != null && deviceInfoList.size() != 0) {
            toolbarController.setDrawerLocked(true);
            toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.ico_delete));
            // A tap on the delete icon goes to DeviceSelectClickListener with this fragment.
            toolbarController.toolbar.setNavigationOnClickListener(new DeviceSelectClickListener(this));
        } else {
            toolbarController.setDrawerLocked(true);
            toolbarController.setNavigationIcon(null);
        }
    }

    /**
     * Created with the fragment and shown by unbindDevice before the request goes out.
     */
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    /**
     * openNextFragment is not read here; it is only passed on to DeviceSelectResponseHandler. The
     * credentials are the saved user record's plate and owner, so an attached activity and a
     * non-null user record are needed or the calls below throw.
     */
    final void unbindDevice(boolean openNextFragment) {
        loadingDialog.show(getActivity());
        UnbindRequest request = new UnbindRequest();
        request.setCredentials(UserInfoHelper.getInstance(getActivity()).getUserInfo().getPlate(),UserInfoHelper.getInstance(getActivity()).getUserInfo().getOwner());
        HttpTrigger.send(request, new DeviceSelectResponseHandler(this,openNextFragment));
    }

    /**
     * Shared by the Lj1st, Lj2st and Elite tiles; the camera tile is given its own
     * DeviceSelectClickListener2 in setupDeviceViews.
     */
    private View.OnClickListener clickListener = new DeviceSelectClickListener3(this);

    /**
     * Each tile layout is expected to hold center_image and center_text children; the drawable is
     * set as the view background, not as its image source. Because the camera tile's visibility is
     * set in both directions, refreshList after an unbind can bring it back.
     */
    private void setupDeviceViews() {
        ImageView imgLj1st = (ImageView) viewLj1st.findViewById(R.id.center_image);
        imgLj1st.setBackgroundResource(R.drawable.ic_device_lj1);
        ((TextView) viewLj1st.findViewById(R.id.center_text)).setText(getResources().getString(R.string.device_lj1));
        viewLj1st.setOnClickListener(clickListener);
        ImageView imgLj2st = (ImageView) viewLj2st.findViewById(R.id.center_image);
        imgLj2st.setBackgroundResource(R.drawable.ic_device_lj2);
        ((TextView) viewLj2st.findViewById(R.id.center_text)).setText(getResources().getString(R.string.device_lj2));
        viewLj2st.setOnClickListener(clickListener);
        ImageView imgLjcamera = (ImageView) viewLjcamera.findViewById(R.id.center_image);
        imgLjcamera.setBackgroundResource(R.drawable.ic_device_lj_camera);
        ((TextView) viewLjcamera.findViewById(R.id.center_text)).setText(getResources().getString(R.string.device_lj_camera));
        viewLjcamera.setOnClickListener(new DeviceSelectClickListener2(this));
        ImageView imgLjELiteView = (ImageView) viewLjELite.findViewById(R.id.center_image);
        imgLjELiteView.setBackgroundResource(R.drawable.ic_device_lj_elite);
        ((TextView) viewLjELite.findViewById(R.id.center_text)).setText(getResources().getString(R.string.device_lite_e));
        viewLjELite.setOnClickListener(clickListener);
        if (BindDeviceHelper.getInstance(ChatManager.getApplication()).hasRecordDevice()) {
            viewLjcamera.setVisibility(View.GONE);
        } else {
            viewLjcamera.setVisibility(View.VISIBLE);
        }
    }
    /**
     * With camera Wi-Fi linked, DefaultCameraFragment is located through findFragment; otherwise
     * GuideCameraFragment is opened with from_device_selected=true.
     */
    final void linkCamera() {
        if (Settings.linkCameraWifi()) {
            ChatManager.findFragment(DefaultCameraFragment.class);
            cameraOffline = false;
        } else {
            NodeFragmentBundle nodeFragmentBundle = new NodeFragmentBundle();
            nodeFragmentBundle.putBoolean("from_device_selected", true);
            ChatManager.openFragment(GuideCameraFragment.class, nodeFragmentBundle);
            cameraOffline = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied;
        // ButterKnife then fills the four @BindView fields from this root.
        View rootView = inflater.inflate(R.layout.fragment_device_select, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran. unbind clears the four view fields, and
        // calling it a second time on the same binding throws IllegalStateException.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        AILog.e("DeviceSelectFragment", "onResume");
        // When GuideHudFragment or GuideCameraFragment is on top as this page resumes, the
        // matching task is posted 100 ms later through postHandler rather than run at once.
        NodeFragment fragmentTop = ChatManager.getTopFragment();
        if (fragmentTop instanceof GuideHudFragment) {
            postHandler.postDelayed(new DeviceSelectRefreshTask(this), 100L);
        }
        if (fragmentTop instanceof GuideCameraFragment) {
            postHandler.postDelayed(new DeviceSelectLoadTask(this), 100L);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup happens here because the fields are filled in onCreateView; running it any earlier
        // would reach null views.
        setupToolbar();
        setupDeviceViews();
    }


    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        // Only the toolbar is set again when the widget becomes visible; the tiles keep their
        // state until refreshList or a new view.
        setupToolbar();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void setBundle(NodeFragmentBundle nodeFragmentBundle) {
        super.setBundle(nodeFragmentBundle);
    }
}
