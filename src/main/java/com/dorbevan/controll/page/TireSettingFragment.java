/*
 * Edits the four tire entries and submits them for the bound device. onViewCreated fills the
 * fields from HudPreferences and sets up the toolbar; the toolbar's right text runs onClick, which
 * trims and checks the four inputs and queues TireSettingSaveRunnable on the thread pool.
 * sendTireSettings posts TireSettingReloadRunnable, finds the device id and sends a
 * TireSettingRequest whose reply goes to TireSettingBindHandler. In onClick and sendTireSettings
 * the four values travel in the order fr, rr, fl, rl.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.TireSettingRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.WidgetNodeFragment;

public class TireSettingFragment extends WidgetNodeFragment implements View.OnClickListener {
    private Unbinder unbinder;

    @BindView(R.id.et_tire_fl)
    EditText etTireFl;
    @BindView(R.id.et_tire_fr)
    EditText etTireFr;
    @BindView(R.id.et_tire_rl)
    EditText etTireRl;
    @BindView(R.id.et_tire_rr)
    EditText etTireRr;

    LoadingDialogHelper loadingView = new LoadingDialogHelper();

    /**
     * The saved array is read in that same fr, rr, fl, rl order: index 0 fills Fr, 1 Rr, 2 Fl, 3
     * Rl. It needs at least four entries and must run after binding, which onViewCreated
     * guarantees.
     */
    void fillSavedTires() {
        String[] saved = HudPreferences.getTirePositions(getActivity());
        etTireFl.setText(saved[2]);
        etTireFr.setText(saved[0]);
        etTireRl.setText(saved[3]);
        etTireRr.setText(saved[1]);
    }

    /**
     * With a pressure device bound, the page shows a back icon with the drawer locked and
     * TireSettingClickListener on the navigation button; otherwise it shows the menu icon with an
     * unlocked drawer and a new drawer toggle. It is rerun from onWidgetVisible so the shared
     * toolbar matches this page whenever it returns.
     */
    private void setupActionBar() {
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        if (BindDeviceHelper.getInstance(ChatManager.getApplication()).hasPressureDevice()) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.btn_toolbar_back));
            toolbar.setDrawerLocked(true);
            toolbar.toolbar.setNavigationOnClickListener(new TireSettingClickListener(this));
        } else {
            toolbar.setDrawerLocked(false);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_toolbar_menu));
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), toolbar.drawerLayout, toolbar.toolbar, R.string.drawer_open, R.string.drawer_close);
            toolbar.drawerLayout.setDrawerListener(toggle);
        }
        toolbar.setTitle(getResources().getString(R.string.tire_setting_title));
        toolbar.setRightTextVisible(true);
        toolbar.setRightButtonVisible(false);
        toolbar.setSearchToolbarVisible(false);
        TextView actionButton = toolbar.getRightTextView();
        toolbar.setRightText("\u5b8c\u6210");
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_toolbar_right) {
            String fl = etTireFl.getText().toString().trim();
            String fr = etTireFr.getText().toString().trim();
            String rl = etTireRl.getText().toString().trim();
            String rr = etTireRr.getText().toString().trim();
            // Only an all-empty form is rejected; with at least one value filled, the empty ones
            // are passed on as empty strings. trim makes whitespace-only input count as empty.
            if (fl.isEmpty() && fr.isEmpty() && rl.isEmpty() && rr.isEmpty()) {
                ToastUtils.showShort(getString(R.string.tire_setting_input_empty));
                return;
            }
            ThreadPoolManager.getInstance().addAsyncTask(new TireSettingSaveRunnable(this, fr, rr, fl, rl));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tire_setting, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow exactly one bind; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fillSavedTires needs the views bound in onCreateView, which has already run by this
        // point.
        fillSavedTires();
        setupActionBar();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        setupActionBar();
    }

    /**
     * The reload runnable is posted first. The device loop keeps the last bound DT_Hud_G2 device
     * id, or the initial value when none is bound, and the request and its handler both receive
     * the values in fr, rr, fl, rl order.
     */
    void sendTireSettings(String fr, String rr, String fl, String rl) {
        post2UI(new TireSettingReloadRunnable(this));
        String deviceId = "";
        for (BindDeviceInfo dev : BindDeviceHelper.getInstance(getActivity()).listDevices()) {
            if (dev.getType() == BindDevice.BindDeviceType.DT_Hud_G2.ordinal()) {
                deviceId = dev.getDeviceId();
            }
        }
        HttpTrigger.sendInNoneUIThread(new TireSettingRequest(deviceId, fr, rr, fl, rl), new TireSettingBindHandler(this, fr, rr, fl, rl));
    }
}
