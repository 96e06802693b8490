/*
 * Displays the latest tire readings for the bound device and opens the tire settings page from the
 * toolbar. onCreateView configures the shared toolbar, binds the view fields, then queues
 * TireMonitorRefreshTask on the thread pool. requestTireData shows the loading view, resolves the
 * device id and sends a TireRequest answered by TireMonitorResponseHandler. handleMessage treats
 * the obj of a what-1 message as a TireBean, and updateTireData paints it onto the four tire
 * cards. View fields are non-null only between binding in onCreateView and unbinding in
 * onDestroyView, so anything arriving outside that window must check them first.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.TireBean;
import com.dorbevan.controll.server.internet.TireRequest;
import com.dorbevan.stack.PageScrollListener;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.List;

/**
 * Shows pressure, temperature and battery state of the four tires reported
 * for the bound HUD G2 device.
 */
public class TireMonitorFragment extends WidgetNodeFragment implements View.OnClickListener, MessageHandler, PageScrollListener {
    /**
     * Binding returned by ButterKnife in onCreateView; onDestroyView releases it, which nulls
     * every bound view field below.
     */
    private Unbinder unbinder;

    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.iv_fl_tire_power)
    ImageView ivFlTirePower;
    @BindView(R.id.iv_fr_temp)
    ImageView ivFrTemp;
    @BindView(R.id.iv_fr_tire_power)
    ImageView ivFrTirePower;
    @BindView(R.id.iv_rl_tire_power)
    ImageView ivRlTirePower;
    @BindView(R.id.iv_rr_temp)
    ImageView ivRrTemp;
    @BindView(R.id.iv_rr_tire_power)
    ImageView ivRrTirePower;
    @BindView(R.id.rl_fl_state)
    RelativeLayout rlFlState;
    @BindView(R.id.rl_fr_state)
    RelativeLayout rlFrState;
    @BindView(R.id.rl_rl_state)
    RelativeLayout rlRlState;
    @BindView(R.id.rl_rr_state)
    RelativeLayout rlRrState;
    @BindView(R.id.tv_fl_tire_data)
    TextView tvFlTireData;
    @BindView(R.id.tv_fl_tire_temp)
    TextView tvFlTireTemp;
    @BindView(R.id.tv_fr_tire_data)
    TextView tvFrTireData;
    @BindView(R.id.tv_fr_tire_temp)
    TextView tvFrTireTemp;
    @BindView(R.id.tv_rl_tire_data)
    TextView tvRlTireData;
    @BindView(R.id.tv_rl_tire_temp)
    TextView tvRlTireTemp;
    @BindView(R.id.tv_rr_tire_data)
    TextView tvRrTireData;
    @BindView(R.id.tv_rr_tire_temp)
    TextView tvRrTireTemp;

    /**
     * Package-private, like the bound views, so classes in this package can reach it; it is built
     * around this fragment, which implements MessageHandler.
     */
    WeakHandler<TireMonitorFragment> handler = new WeakHandler<>(this);
    /**
     * Right-hand text view of the shared toolbar, fetched again and wired to this fragment's
     * onClick each time setupActionBar runs.
     */
    TextView actionButton;

    /**
     * Reconfigures the activity-wide toolbar for this page: menu icon, title, unlocked drawer, and
     * a right text label shown in place of the right button. It runs on creation and again in
     * onWidgetVisible because other pages, such as the tire settings page, change the same
     * toolbar. Each run builds a fresh ActionBarDrawerToggle and installs it as the drawer
     * listener, replacing the previous one.
     */
    private void setupActionBar() {
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_toolbar_menu));
        toolbar.setTitle(getResources().getString(R.string.tire_monitor_title));
        toolbar.setTitleVisible(true);
        toolbar.setSearchToolbarVisible(false);
        toolbar.setDrawerLocked(false);
        toolbar.setRightButtonVisible(false);
        toolbar.setRightTextVisible(true);
        actionButton = toolbar.getRightTextView();
        toolbar.setRightText("\u7f16\u8f91");
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), toolbar.drawerLayout, toolbar.toolbar, R.string.drawer_open, R.string.drawer_close);
        toolbar.drawerLayout.setDrawerListener(toggle);
    }

    /**
     * The loading view is shown first in every case; then either a request is sent or, when
     * offline, a toast appears and the loading view is hidden again. The return keeps the offline
     * toast and hide from running once a request has been sent.
     */
    final void requestTireData() {
        post2UI(new TireMonitorShowLoadingTask(this));
        if (NetworkStateUtil.isNetWorkOK()) {
            // The loop does not stop at the first match, so with several bound DT_Hud_G2 devices
            // the last one in listDevices order wins; with none, deviceId keeps its initial value
            // and the request is still sent.
            String deviceId = "";
            for (BindDeviceInfo dev : BindDeviceHelper.getInstance(getActivity()).listDevices()) {
                if (dev.getType() == BindDevice.BindDeviceType.DT_Hud_G2.ordinal()) {
                    deviceId = dev.getDeviceId();
                }
            }
            HttpTrigger.sendInNoneUIThread(new TireRequest(deviceId), new TireMonitorResponseHandler(this));
            return;
        }
        // Offline branch: the loading view shown at the top is hidden again so it does not stay on
        // screen.
        ToastUtils.showShort(getString(R.string.network_check_connection));
        post2UI(new TireMonitorHideLoadingRunnable(this));
    }

    /**
     * onCreateView calls this only after ButterKnife.bind, so the view fields are already set when
     * any result comes back.
     */
    private void scheduleDataLoad() {
        ThreadPoolManager.getInstance().addAsyncTask(new TireMonitorRefreshTask(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled. The tvRlTireData check stands for all bound views, since unbind
        // nulls them together; a message arriving after onDestroyView is dropped instead of
        // touching released views.
        if (msg.what == 1 && tvRlTireData != null) {
            updateTireData(msg.obj);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right text view triggers navigation; it opens TireSettingFragment
        // with no arguments.
        if (v.getId() == R.id.tv_toolbar_right) {
            ChatManager.openFragment(TireSettingFragment.class, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against a container and the view is not attached here; the fragment framework attaches
        // the returned view.
        View root = inflater.inflate(R.layout.fragment_tire_monitor, null);
        setupActionBar();
        unbinder = ButterKnife.bind(this, root);
        scheduleDataLoad();
        // Records the pressure device name as the last device opened, each time this view is
        // created.
        HudPreferences.setLastDevice(ChatManager.getApplication(), BindDevice.BindDeviceName.DN_PRESSURE.getValue());
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field and throws IllegalStateException if called a second time,
        // so this must pair with exactly one bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        setupActionBar();
    }

    /**
     * obj must be a TireBean, or the cast throws ClassCastException. A null or empty data list
     * shows the no-data toast and leaves the cards unchanged. Entries are applied in list order,
     * so a repeated position ends with the last entry's values, and a position matching no case is
     * skipped.
     */
    private void updateTireData(Object obj) {
        TireBean bean = (TireBean) obj;
        List<TireBean.DataBean> list = bean.getData();
        if (list != null && !list.isEmpty()) {
            for (TireBean.DataBean data : list) {
                // pos must not be null, because a switch on a null String throws
                // NullPointerException.
                String pos = data.getPos();
                // The raw pressure is in tenths: 25 becomes 2.5 and is shown as 2.5.
                float pressure = data.getPressure() * 1.0F / 10.0F;
                int temp = data.getTemperature();
                int power = data.getVoltage();
                // Both bounds are inclusive: raw 22 and 28 give 2.2 and 2.8 and count as normal,
                // while 21 (2.1) or 29 (2.9) turn the value warning-colored.
                boolean pressureOk = pressure >= 2.2 && pressure <= 2.8;
                // 70 or above is a warning; 69 is normal.
                boolean tempOk = temp < 70;
                // Position codes map to views as la to the Rl views, lf to Fl, rf to Fr and ra to
                // Rr; each case applies the same pressure, temperature, battery and card rules.
                switch (pos) {
                    case "la":
                        tvRlTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvRlTireData.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvRlTireData.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        tvRlTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvRlTireTemp.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvRlTireTemp.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        // Battery icon by voltage: below 10 low, 10 to 19 medium, 20 and up high;
                        // every int falls in exactly one branch, so 15 shows the medium icon.
                        if (power < 10) {
                            ivRlTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_low));
                        } else if (power >= 10 && power < 20) {
                            ivRlTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_medium));
                        } else if (power >= 20) {
                            ivRlTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_high));
                        }
                        // The card background warns when either pressure or temperature is out of
                        // range; battery level does not affect it. la and lf cards use the _left
                        // drawables, rf and ra the _right ones.
                        if (pressureOk && tempOk) {
                            rlRlState.setBackground(getResources().getDrawable(R.drawable.bg_tire_normal_left));
                        } else {
                            rlRlState.setBackground(getResources().getDrawable(R.drawable.bg_tire_warning_left));
                        }
                        break;
                    case "lf":
                        tvFlTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvFlTireData.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvFlTireData.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        tvFlTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvFlTireTemp.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvFlTireTemp.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        if (power < 10) {
                            ivFlTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_low));
                        } else if (power >= 10 && power < 20) {
                            ivFlTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_medium));
                        } else if (power >= 20) {
                            ivFlTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_high));
                        }
                        if (pressureOk && tempOk) {
                            rlFlState.setBackground(getResources().getDrawable(R.drawable.bg_tire_normal_left));
                        } else {
                            rlFlState.setBackground(getResources().getDrawable(R.drawable.bg_tire_warning_left));
                        }
                        break;
                    case "rf":
                        tvFrTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvFrTireData.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvFrTireData.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        tvFrTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvFrTireTemp.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvFrTireTemp.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        if (power < 10) {
                            ivFrTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_low));
                        } else if (power >= 10 && power < 20) {
                            ivFrTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_medium));
                        } else if (power >= 20) {
                            ivFrTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_high));
                        }
                        if (pressureOk && tempOk) {
                            rlFrState.setBackground(getResources().getDrawable(R.drawable.bg_tire_normal_right));
                        } else {
                            rlFrState.setBackground(getResources().getDrawable(R.drawable.bg_tire_warning_right));
                        }
                        break;
                    case "ra":
                        tvRrTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvRrTireData.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvRrTireData.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        tvRrTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvRrTireTemp.setTextColor(getResources().getColor(R.color.tire_value_normal));
                        } else {
                            tvRrTireTemp.setTextColor(getResources().getColor(R.color.tire_value_warning));
                        }
                        if (power < 10) {
                            ivRrTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_low));
                        } else if (power >= 10 && power < 20) {
                            ivRrTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_medium));
                        } else if (power >= 20) {
                            ivRrTirePower.setBackground(getResources().getDrawable(R.drawable.ic_tire_battery_high));
                        }
                        if (pressureOk && tempOk) {
                            rlRrState.setBackground(getResources().getDrawable(R.drawable.bg_tire_normal_right));
                        } else {
                            rlRrState.setBackground(getResources().getDrawable(R.drawable.bg_tire_warning_right));
                        }
                        break;
                }
            }
        } else {
            ToastUtils.showShortRes(R.string.tire_monitor_no_data);
        }
    }
}
