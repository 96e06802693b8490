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
    private Unbinder unbinder;

    @BindView(2131296430)
    FrameLayout flLoading;
    @BindView(2131296504)
    ImageView ivFlTirePower;
    @BindView(2131296508)
    ImageView ivFrTemp;
    @BindView(2131296509)
    ImageView ivFrTirePower;
    @BindView(2131296550)
    ImageView ivRlTirePower;
    @BindView(2131296552)
    ImageView ivRrTemp;
    @BindView(2131296553)
    ImageView ivRrTirePower;
    @BindView(2131296746)
    RelativeLayout rlFlState;
    @BindView(2131296748)
    RelativeLayout rlFrState;
    @BindView(2131296761)
    RelativeLayout rlRlState;
    @BindView(2131296763)
    RelativeLayout rlRrState;
    @BindView(2131296948)
    TextView tvFlTireData;
    @BindView(2131296949)
    TextView tvFlTireTemp;
    @BindView(2131296951)
    TextView tvFrTireData;
    @BindView(2131296952)
    TextView tvFrTireTemp;
    @BindView(2131296989)
    TextView tvRlTireData;
    @BindView(2131296990)
    TextView tvRlTireTemp;
    @BindView(2131296991)
    TextView tvRrTireData;
    @BindView(2131296992)
    TextView tvRrTireTemp;

    WeakHandler<TireMonitorFragment> handler = new WeakHandler<>(this);
    TextView actionButton;

    /**
     * Configures the toolbar, which TireSettingFragment also reconfigures (it may lock the
     * drawer), so this runs on every return to the page.
     */
    private void setupActionBar() {
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        toolbar.setNavigationIcon(getResources().getDrawable(2131231099));
        toolbar.setTitle(getResources().getString(2131690079));
        toolbar.setTitleVisible(true);
        toolbar.setSearchToolbarVisible(false);
        toolbar.setDrawerLocked(false);
        toolbar.setRightButtonVisible(false);
        toolbar.setRightTextVisible(true);
        actionButton = toolbar.getRightTextView();
        // Only the right text view is shown; the right icon button stays hidden.
        toolbar.setRightText("\u7f16\u8f91");
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(this);
        // A fresh drawer toggle replaces the listener set by whichever page configured the toolbar
        // last.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), toolbar.drawerLayout, toolbar.toolbar, 2131689862, 2131689578);
        toolbar.drawerLayout.setDrawerListener(toggle);
    }

    /**
     * Shows the loading view first, so both the online and offline paths start from the same
     * state.
     */
    final void requestTireData() {
        post2UI(new TireMonitorShowLoadingTask(this));
        if (NetworkStateUtil.isNetWorkOK()) {
            String deviceId = "";
            // The loop keeps overwriting, so the last bound DT_Hud_G2 device wins. If none is
            // bound, the request still goes out with an empty id.
            for (BindDeviceInfo dev : BindDeviceHelper.getInstance(getActivity()).listDevices()) {
                if (dev.getType() == BindDevice.BindDeviceType.DT_Hud_G2.ordinal()) {
                    deviceId = dev.getDeviceId();
                }
            }
            HttpTrigger.sendInNoneUIThread(new TireRequest(deviceId), new TireMonitorResponseHandler(this));
            // Returning here skips the offline branch below.
            return;
        }
        // Offline: only a toast, and the loading view shown above is hidden again.
        ToastUtils.showShort(getString(2131689739));
        post2UI(new TireMonitorHideLoadingRunnable(this));
    }

    /**
     * The refresh task runs on the shared thread pool, not on the UI thread.
     */
    private void scheduleDataLoad() {
        ThreadPoolManager.getInstance().addAsyncTask(new TireMonitorRefreshTask(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1 is handled, and its obj must be a TireBean. Other codes are dropped.
        if (msg.what == 1 && tvRlTireData != null) {
            updateTireData(msg.obj);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right text view registers this listener here. The id check ignores
        // any other view.
        if (v.getId() == 2131297055) {
            ChatManager.openFragment(TireSettingFragment.class, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment stack attaches the returned root.
        View root = inflater.inflate(2131427439, null);
        setupActionBar();
        // Binding precedes scheduleDataLoad, so the view fields are set before any result can be
        // applied.
        unbinder = ButterKnife.bind(this, root);
        scheduleDataLoad();
        // Records the pressure device as the last one the user opened.
        HudPreferences.setLastDevice(ChatManager.getApplication(), BindDevice.BindDeviceName.DN_PRESSURE.getValue());
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views. Calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        setupActionBar();
    }

    /**
     * Applies one reading per tire position. A null or empty list shows a toast and leaves the
     * current values on screen.
     */
    private void updateTireData(Object obj) {
        TireBean bean = (TireBean) obj;
        List<TireBean.DataBean> list = bean.getData();
        if (list != null && !list.isEmpty()) {
            for (TireBean.DataBean data : list) {
                String pos = data.getPos();
                // The raw pressure is divided by ten: a raw 25 is displayed as 2.5.
                float pressure = data.getPressure() * 1.0F / 10.0F;
                int temp = data.getTemperature();
                int power = data.getVoltage();
                // The pressure range is inclusive at both ends. Temperature is fine only strictly
                // below 70, so 69 passes and 70 does not.
                boolean pressureOk = pressure >= 2.2 && pressure <= 2.8;
                boolean tempOk = temp < 70;
                // Position codes map to widgets as follows: "la" to rear-left, "lf" to front-left,
                // "rf" to front-right, "ra" to rear-right. Codes not listed here are skipped.
                switch (pos) {
                    case "la":
                        tvRlTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvRlTireData.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvRlTireData.setTextColor(getResources().getColor(2131099895));
                        }
                        tvRlTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvRlTireTemp.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvRlTireTemp.setTextColor(getResources().getColor(2131099895));
                        }
                        // Three battery levels: below 10, 10 to 19, and 20 or more. Every int
                        // lands in exactly one branch.
                        if (power < 10) {
                            ivRlTirePower.setBackground(getResources().getDrawable(2131231091));
                        } else if (power >= 10 && power < 20) {
                            ivRlTirePower.setBackground(getResources().getDrawable(2131231092));
                        } else if (power >= 20) {
                            ivRlTirePower.setBackground(getResources().getDrawable(2131231090));
                        }
                        // The tile turns to the warning background if either pressure or
                        // temperature is out of range. Left-side tiles use a different drawable
                        // pair from right-side ones.
                        if (pressureOk && tempOk) {
                            rlRlState.setBackground(getResources().getDrawable(2131231218));
                        } else {
                            rlRlState.setBackground(getResources().getDrawable(2131231222));
                        }
                        break;
                    case "lf":
                        tvFlTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvFlTireData.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvFlTireData.setTextColor(getResources().getColor(2131099895));
                        }
                        tvFlTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvFlTireTemp.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvFlTireTemp.setTextColor(getResources().getColor(2131099895));
                        }
                        if (power < 10) {
                            ivFlTirePower.setBackground(getResources().getDrawable(2131231091));
                        } else if (power >= 10 && power < 20) {
                            ivFlTirePower.setBackground(getResources().getDrawable(2131231092));
                        } else if (power >= 20) {
                            ivFlTirePower.setBackground(getResources().getDrawable(2131231090));
                        }
                        if (pressureOk && tempOk) {
                            rlFlState.setBackground(getResources().getDrawable(2131231218));
                        } else {
                            rlFlState.setBackground(getResources().getDrawable(2131231222));
                        }
                        break;
                    case "rf":
                        tvFrTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvFrTireData.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvFrTireData.setTextColor(getResources().getColor(2131099895));
                        }
                        tvFrTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvFrTireTemp.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvFrTireTemp.setTextColor(getResources().getColor(2131099895));
                        }
                        if (power < 10) {
                            ivFrTirePower.setBackground(getResources().getDrawable(2131231091));
                        } else if (power >= 10 && power < 20) {
                            ivFrTirePower.setBackground(getResources().getDrawable(2131231092));
                        } else if (power >= 20) {
                            ivFrTirePower.setBackground(getResources().getDrawable(2131231090));
                        }
                        if (pressureOk && tempOk) {
                            rlFrState.setBackground(getResources().getDrawable(2131231219));
                        } else {
                            rlFrState.setBackground(getResources().getDrawable(2131231223));
                        }
                        break;
                    case "ra":
                        tvRrTireData.setText(String.valueOf(pressure));
                        if (pressureOk) {
                            tvRrTireData.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvRrTireData.setTextColor(getResources().getColor(2131099895));
                        }
                        tvRrTireTemp.setText(String.valueOf(temp));
                        if (tempOk) {
                            tvRrTireTemp.setTextColor(getResources().getColor(2131099745));
                        } else {
                            tvRrTireTemp.setTextColor(getResources().getColor(2131099895));
                        }
                        if (power < 10) {
                            ivRrTirePower.setBackground(getResources().getDrawable(2131231091));
                        } else if (power >= 10 && power < 20) {
                            ivRrTirePower.setBackground(getResources().getDrawable(2131231092));
                        } else if (power >= 20) {
                            ivRrTirePower.setBackground(getResources().getDrawable(2131231090));
                        }
                        if (pressureOk && tempOk) {
                            rlRrState.setBackground(getResources().getDrawable(2131231219));
                        } else {
                            rlRrState.setBackground(getResources().getDrawable(2131231223));
                        }
                        break;
                }
            }
        } else {
            ToastUtils.showShortRes(2131690085);
        }
    }
}
