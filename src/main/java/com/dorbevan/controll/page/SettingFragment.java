/*
 * Binds its views with ButterKnife in onCreateView, fills them from stored values in
 * onViewCreated, starts a background fetch, and drops the binding in onDestroyView. Network
 * handlers and HUD messages can call back after that, so most methods first check a bound view or
 * getActivity() and return when it is gone. Each user change follows the same order: store it
 * through Settings or HudPreferences, send it with the matching sync call unless sync is false,
 * then show it. Switches are updated through setSilently so a change is not handled twice. HUD
 * messages, device-online events and tab re-entry each trigger a refresh through small runnables
 * posted with post2UI or queued on ThreadPoolManager.
 */
package com.dorbevan.controll.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.carrobot.qrcorde.CaptureActivity;
import com.dorbevan.carrobot.qrcorde.dialog.ConfirmDialog;
import com.dorbevan.carrobot.qrcorde.dialog.SimpleConfirmDialog;
import com.dorbevan.carrobot.qrcorde.verify.VerifyListener;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.FrequencyWheelDialog;
import com.dorbevan.common.IntWheelDialog;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.MapMode;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.server.internet.CarLocationRequest;
import com.dorbevan.controll.server.internet.HoneyTireSettingRequest;
import com.dorbevan.controll.server.internet.QueryFlowRequest;
import com.dorbevan.controll.server.internet.SettPullRequest;
import com.dorbevan.controll.server.internet.UnbindRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.WidgetNodeFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "settings" tab of the home page: the bound HUD's state (online, S/N, remaining data flow),
 * its switches (speed cameras, road conditions, wakeup, plate limit, fatigue, distraction, auto
 * update), values picked in dialogs (map mode, auto stop time, speed compensation, plate number),
 * the Honeywell tyre sensors, unbind and factory reset, and the guide/help/feedback pages. Every
 * change is stored in HudPreferences through Settings and sent to the HUD (UDP 3001, or the cloud
 * when the HUD is not on the local network). Pull to refresh asks the cloud for the data flow.
 */
public class SettingFragment extends WidgetNodeFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "SettingFragment";

    /**
     * Bound by ButterKnife in onCreateView. The generated unbind sets them back to null, which is
     * why switchDog, tvSetHudState and the other views are null-checked before late callbacks
     * touch them.
     */
    SwitchCompat switchDog;
    SwitchCompat switchLoad;
    TextView tvMapMode;
    TextView tvSetRemainingFlow;
    TextView tvSetFlowDate;
    SwitchCompat switchWakeup;
    SwitchCompat switchLimitNumber;
    SwitchCompat switchFatigue;
    SwitchCompat switchDistraction;
    SwitchCompat switchUpdate;
    LinearLayout llGuideHud;
    LinearLayout llSetting;
    LinearLayout llSafety;
    View viewHotpot;
    View viewSetWakeup;
    View viewSetReset;
    View viewAutoStopTime;
    View viewSetUpdate;
    RelativeLayout rlSkin;
    TextView tvSetSkinName;
    View viewSetSkin;
    RelativeLayout rlFm;
    TextView tvSetFmName;
    View viewSetFm;
    RelativeLayout rlWakeup;
    RelativeLayout rlHotpot;
    RelativeLayout rlReset;
    RelativeLayout rlSetUpdate;
    RelativeLayout rlAutoStopTime;
    TextView tvAutoStopTime;
    RelativeLayout rlEditNumber;
    RelativeLayout rlSpeedCompensation;
    View viewSpeedCompensation;
    LinearLayout llLimitNumber;
    LinearLayout llHudState;
    TextView tvSetHudState;
    TextView tvSetHudSN;
    View viewLimitNumber;
    TextView tvCarNumber;
    TextView tvSeeGuide;
    FrameLayout flOfflineGuide;
    TextView tvSpeedCompensation;
    ImageButton ibSpeedAdd;
    ImageButton ibSpeedLess;
    SwipeRefreshLayout mRefresh;
    View view_setting_tireressure;
    TextView tv_tirepressure_state;
    LinearLayout ll_set_tirepressue_des;

    /**
     * Plate number dialog: the province prefix button and the rest of the number.
     */
    TextView provinceButton;
    /**
     * Both fields are replaced each time showCarNumberDialog inflates a new dialog, so
     * submitCarNumber reads the most recent dialog's fields.
     */
    EditText carNumberEdit;
    /**
     * The QR scanner's restart hook, kept while a scanned code is being checked.
     */
    VerifyListener scanHelper;
    /**
     * Shared by unbindDevice and uploadTirePressure; onDestroyView dismisses it so no spinner
     * outlives the views.
     */
    LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not passed, so the root's layout parameters are not resolved against
        // it; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefresh.setOnRefreshListener(new SettingRefreshListener(this));
        // These two are wired here by hand. The remaining ids that onClick handles get there
        // through other listeners, such as debouncing relays like SkinRowClickListener.
        tvMapMode.setOnClickListener(this);
        rlEditNumber.setOnClickListener(this);
        // Stored values are shown at once, so the screen is filled before any cloud answer
        // arrives.
        updateSettings();
        // The cloud copy of the settings and the HUD's online state are fetched off the UI thread.
        ThreadPoolManager.getInstance().addAsyncTask(new SettingRefreshRunnable2(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed before unbinding, so a spinner left by an unbind or tyre upload does not stay
        // on screen.
        loadingHelper.dismiss();
        unbinder.unbind();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Coming back to the tab: the cloud settings are pulled again and the HUD is asked for its
        // own copy.
        ThreadPoolManager.getInstance().addAsyncTask(new SettingSyncRunnable(this));
    }

    @Override
    public void onResourceRelease() {
        super.onResourceRelease();
        // switchDog doubles as the marker that the views are still bound; updateSettings repeats
        // the check.
        if (switchDog != null) {
            updateSettings();
        }
    }

    @Override
    public void onDeviceOnline() {
        super.onDeviceOnline();
        post2UI(new SettingRefreshRunnable(this));
    }

    /**
     * Settings pushed by the HUD (3001 or 8007) are already stored by NodeActivity; the views are
     * refreshed from them.
     */
    @Override
    public void onMessageReceived(String message) {
        super.onMessageReceived(message);
        try {
            // optInt yields 0 for a missing or non-numeric code, so such messages fall through
            // silently; only text that is not JSON at all is logged.
            int functionCode = new JSONObject(message).optInt("functionCode");
            if (functionCode == 3001 || functionCode == 8007) {
                post2UI(new SettingRunnable(this));
            }
        } catch (JSONException e) {
            AILog.e(TAG, "bad message: " + message);
        }
    }

    /**
     * Shows every stored value. Does nothing once the views are gone.
     */
    final void updateSettings() {
        // getString needs the fragment attached, so without an activity nothing is read or shown.
        if (switchDog == null || getActivity() == null) {
            return;
        }
        // One flag drives four sections. With a bound HUD the settings, safety and state blocks
        // show and the guide hides; without one it is the reverse.
        boolean hasHud = BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudDevice();
        llSetting.setVisibility(hasHud ? View.VISIBLE : View.GONE);
        llSafety.setVisibility(hasHud ? View.VISIBLE : View.GONE);
        llHudState.setVisibility(hasHud ? View.VISIBLE : View.GONE);
        llGuideHud.setVisibility(hasHud ? View.GONE : View.VISIBLE);

        // Any mode other than BAIDU, including null, shows the AMAP label.
        tvMapMode.setText(Settings.getMapMode() == MapMode.BAIDU
                ? getString(R.string.map_mode_baidu) : getString(R.string.map_mode_gaode));
        String skin = HudPreferences.getMainSkin(getActivity());
        tvSetSkinName.setText(TextUtils.isEmpty(skin) ? "" : skin);
        String fm = HudPreferences.getFm(getActivity());
        tvSetFmName.setText(TextUtils.isEmpty(fm) ? "" : fm);
        tvAutoStopTime.setText(String.valueOf(Settings.getAutoStopTime()));
        String speed = HudPreferences.getAdjustSpeed(getActivity());
        // An empty stored speed shows "0", so currentSpeedCompensation has a number to start from.
        tvSpeedCompensation.setText(TextUtils.isEmpty(speed) ? "0" : speed);
        String plate = HudPreferences.getPlateNumber(getActivity());
        tvCarNumber.setText(TextUtils.isEmpty(plate) ? "" : plate);
        tvSetHudSN.setText("S/N:" + HudPreferences.getSn(getActivity()));
        updateTirePressure();
        applySwitchStates();
    }

    /**
     * Sets the switches from the stored values without sending anything back.
     */
    final void applySwitchStates() {
        if (switchDog == null) {
            return;
        }
        setSilently(switchDog, Settings.isTrafficCamera());
        setSilently(switchLoad, Settings.isTrafficRadio());
        // The wakeup switch is checked when the stored wakeup-off flag is true, not when wakeup is
        // on.
        setSilently(switchWakeup, Settings.isWakeupOff());
        setSilently(switchLimitNumber, HudPreferences.isLimitNumber(getActivity()));
        setSilently(switchFatigue, Settings.getFatigueOn());
        setSilently(switchDistraction, Settings.isDistractionOn());
        setSilently(switchUpdate, Settings.isAutoUpdate());
    }

    private void setSilently(SwitchCompat view, boolean checked) {
        // The listener is removed around setChecked so the change does not reach onCheckedChanged,
        // which would store and sync the same value again. Afterwards the switch has this fragment
        // as its listener, whatever it had before.
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(this);
    }

    /**
     * The tyre row reads "unbind" when Honeywell sensors are stored, otherwise "bind".
     */
    final void updateTirePressure() {
        if (tv_tirepressure_state == null) {
            return;
        }
        boolean bound = HudPreferences.hasTireHoneywell(getActivity());
        tv_tirepressure_state.setText(bound ? getString(R.string.tire_pressure_unbind) : getString(R.string.tire_pressure_bind));
        // The description line under the row is shown only while no sensors are bound.
        ll_set_tirepressue_des.setVisibility(bound ? View.GONE : View.VISIBLE);
    }

    /**
     * Pull to refresh: the bound HUD's remaining data flow is queried; SettingFlowHandler ends the
     * refresh. Without a HUD the refresh just stops.
     */
    final void refreshDevices() {
        BindDeviceInfo hud = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        // No HUD, or a HUD without an IMEI, sends nothing and only stops the spinner. mRefresh is
        // rechecked because the post may run after the views are unbound.
        if (hud == null || TextUtils.isEmpty(hud.getImei())) {
            post2UI(new Runnable() {
                @Override
                public void run() {
                    if (mRefresh != null) {
                        mRefresh.setRefreshing(false);
                    }
                }
            });
            return;
        }
        HttpTrigger.send(new QueryFlowRequest(hud.getImei()), new SettingFlowHandler(this, true));
    }

    /**
     * Asks the cloud for the stored settings (8503); SettingResponseHandler reloads the views.
     */
    final void pullSettings() {
        VehicleRecord user = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        // Without a stored user there are no credentials, so nothing is requested and the views
        // keep the local values.
        if (user == null) {
            return;
        }
        SettPullRequest request = new SettPullRequest();
        request.setCredentials(user.getPlate(), user.getOwner());
        HttpTrigger.send(request, new SettingResponseHandler(this));
    }

    final void reloadSettings() {
        updateSettings();
    }

    /**
     * Asks the cloud whether the bound HUD is online (8014); the answer goes to updateHudSetting.
     */
    final void requestCarLocation() {
        BindDeviceInfo hud = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        // Both the device record and an attached activity are needed; the request takes the device
        // id and the activity.
        if (hud == null || getActivity() == null) {
            return;
        }
        HttpTrigger.send(new CarLocationRequest(hud.getDeviceId(), getActivity()), new SettingFragmentResponseHandler(this));
    }

    /**
     * 1 online, 0 offline, 2 unknown (no answer).
     */
    final void updateHudSetting(int state) {
        if (tvSetHudState == null || getActivity() == null) {
            return;
        }
        // State 2 leaves the labels alone and runs SettingHudRefreshTask directly on this thread
        // instead.
        if (state == 2) {
            new SettingHudRefreshTask(this).run();
            return;
        }
        // The S/N label is rewritten for every state other than 2. Any state other than 1, such as
        // 0 or an unexpected 3, is shown as offline with the guide visible.
        tvSetHudSN.setText("S/N:" + HudPreferences.getSn(getActivity()));
        if (state == 1) {
            tvSetHudState.setText(getString(R.string.online));
            tvSetHudState.setTextColor(getResources().getColor(R.color.color_light_blue));
            flOfflineGuide.setVisibility(View.GONE);
        } else {
            tvSetHudState.setText(getString(R.string.offline));
            tvSetHudState.setTextColor(getResources().getColor(R.color.color_red));
            flOfflineGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Map mode dialog result: true picks Gaode (AMap), false Baidu.
     */
    final void applyMapMode(boolean amap, boolean sync) {
        MapMode mode = amap ? MapMode.AMAP : MapMode.BAIDU;
        Settings.setMapMode(mode);
        // With sync false the mode is only stored and shown. With true it is also sent, after
        // storing, so the stored and sent values match.
        if (sync) {
            Settings.syncMapMode(mode);
        }
        if (tvMapMode != null) {
            tvMapMode.setText(amap ? getString(R.string.map_mode_gaode) : getString(R.string.map_mode_baidu));
        }
    }

    final void applyWakeup(boolean on, boolean sync) {
        // on is the wakeup-off flag, not wakeup on: when wakeup is off, the rl_wakeup branch calls
        // applyWakeup(false, true), which clears the flag and turns wakeup back on.
        Settings.setWakeupOff(on);
        if (sync) {
            Settings.syncWakeupOff(on);
        }
        if (switchWakeup != null) {
            setSilently(switchWakeup, on);
        }
    }

    final void applyAutoStopTime(int seconds, boolean sync) {
        // Same store, sync, show order as the other apply methods; the label shows the seconds
        // passed in, not a value read back.
        Settings.setAutoStopTime(seconds);
        if (sync) {
            Settings.syncAutoStopTime(seconds);
        }
        if (tvAutoStopTime != null) {
            tvAutoStopTime.setText(String.valueOf(seconds));
        }
    }

    /**
     * FM frequency picked in the wheel dialog.
     */
    final void applyFm(String value, boolean sync) {
        // value is stored, sent and shown exactly as given, with no parsing or range check here.
        Settings.setFmHz(value);
        if (sync) {
            Settings.syncFmHz(value);
        }
        if (tvSetFmName != null) {
            tvSetFmName.setText(value);
        }
    }

    final void updateSpeedCompensation(String value, boolean sync) {
        // The add and less buttons call this with the shown value plus or minus one. Nothing
        // bounds it, so repeated less taps go from 0 to -1, -2 and on.
        Settings.setAdjustSpeed(value);
        if (sync) {
            Settings.syncAdjustSpeed(value);
        }
        if (tvSpeedCompensation != null) {
            tvSpeedCompensation.setText(value);
        }
    }

    /**
     * The plate is the province prefix plus the typed rest. An empty rest keeps the old plate and
     * only shows a toast.
     */
    final void submitCarNumber(boolean enabled) {
        // Input is trimmed and upper-cased, so " ab12 " becomes "AB12"; without the dialog's edit
        // field the rest counts as empty.
        String rest = carNumberEdit == null ? "" : carNumberEdit.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(rest)) {
            ToastUtils.showShortRes(R.string.hint_input_car_number);
            // The switch is put back to the stored limit flag, undoing the check that opened the
            // dialog when no plate existed.
            setSilently(switchLimitNumber, HudPreferences.isLimitNumber(getActivity()));
            return;
        }
        // provinceButton is set by showCarNumberDialog, so this must run only after that dialog
        // was shown.
        String number = provinceButton.getText().toString() + rest;
        HudPreferences.setPlateNumber(getActivity(), number);
        // The plate is stored first, then the limit flag is stored and sent, then both views are
        // updated.
        Settings.setLimitNumber(enabled);
        Settings.syncLimitNumber(enabled, getActivity());
        tvCarNumber.setText(number);
        setSilently(switchLimitNumber, enabled);
    }

    /**
     * Unbinds the HUD in the cloud (8502). With factoryReset the HUD is also told to reset once
     * the unbind succeeded (UnbindSuccessTask).
     */
    final void unbindDevice(boolean factoryReset) {
        VehicleRecord user = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        // Without user credentials nothing is sent and no spinner appears.
        if (user == null) {
            return;
        }
        // The spinner appears before the request is sent; onDestroyView dismisses it if the view
        // goes first.
        loadingHelper.show(getActivity());
        UnbindRequest request = new UnbindRequest();
        request.setCredentials(user.getPlate(), user.getOwner());
        HttpTrigger.send(request, new UnbindResponseHandler(this, factoryReset));
    }

    /**
     * After an unbind: the HUD sections give way to the guide.
     */
    final void resetState() {
        if (llSetting == null) {
            // llSetting stands for all four sections: if it is unbound, the others are too.
            return;
        }
        llSetting.setVisibility(View.GONE);
        llSafety.setVisibility(View.GONE);
        llHudState.setVisibility(View.GONE);
        llGuideHud.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the Honeywell sensor code in the cloud; an empty code unbinds the sensors.
     */
    final void uploadTirePressure(String data) {
        VehicleRecord user = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        if (user == null) {
            return;
        }
        // The body sent is {"data":{"setTirePressure":data}}, with data passed on unchanged.
        JSONObject json = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("setTirePressure", data);
            json.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner is posted to the UI. The request itself runs later in
        // TirePressureUploadRunnable on the thread pool, which also receives data.
        post2UI(new Runnable() {
            @Override
            public void run() {
                loadingHelper.show(getActivity());
            }
        });
        HoneyTireSettingRequest request = new HoneyTireSettingRequest(user.getPlate(), json);
        ThreadPoolManager.getInstance().addAsyncTask(new TirePressureUploadRunnable(this, request, data));
    }

    /**
     * A scanned code that is not a Honeywell tyre code: the dialog restarts the scan.
     */
    final void showQrDialog(Activity activity) {
        // Shown on the given activity rather than getActivity(), so the caller picks the window it
        // appears on.
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(activity, R.style.dialog);
        dialog.showFromActivity(activity);
        dialog.setNameText(getString(R.string.tire_pressure_qrcode_error));
        dialog.setListener(new ConfirmSettingListener(this, dialog));
    }

    private void showMapModeDialog() {
        // Index 0 is AMAP and 1 is BAIDU, matching the order of modes. A one-element array lets
        // DialogSelectListener and MapModeConfirmListener share the current choice.
        final int[] selected = {Settings.getMapMode() == MapMode.BAIDU ? 1 : 0};
        String[] modes = {getString(R.string.map_mode_gaode), getString(R.string.map_mode_baidu)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.map_mode_title));
        builder.setSingleChoiceItems(modes, selected[0], new DialogSelectListener(this, selected));
        builder.setPositiveButton(getString(R.string.confirm), new MapModeConfirmListener(this, selected));
        AlertDialog dialog = builder.create();
        // The negative button is added after create so DismissDialogListener can be given the
        // dialog it closes.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DismissDialogListener(this, dialog));
        dialog.show();
    }

    private void showCarNumberDialog(boolean enabled) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_car_number, null);
        provinceButton = (TextView) content.findViewById(R.id.btn_province);
        carNumberEdit = (EditText) content.findViewById(R.id.et_car_number);
        String plate = HudPreferences.getPlateNumber(getActivity());
        // A stored plate is split into its first character for the province button and the rest
        // for the edit field, so "A1234" shows "A" and "1234". A plate of one character or less
        // leaves both fields as laid out.
        if (!TextUtils.isEmpty(plate) && plate.length() > 1) {
            provinceButton.setText(plate.substring(0, 1));
            carNumberEdit.setText(plate.substring(1));
        }
        provinceButton.setOnClickListener(new SettingEditClickListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.car_number_title));
        builder.setView(content);
        // Not cancelable, so the dialog closes only through confirm or cancel, and one of their
        // listeners always runs.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.confirm), new SettingDialogListener(this, enabled));
        builder.setNegativeButton(getString(R.string.cancel), new SettingToastClickListener(this));
        builder.show();
    }

    private void showIntDialog(String value, com.dorbevan.common.TextCallback callback) {
        // The wheel opens at the given value as text; the callback decides what a pick does.
        IntWheelDialog dialog = new IntWheelDialog(getActivity()).setSelectedValue(value);
        dialog.setListener(callback);
        dialog.build().show();
    }

    private void showCommonDialog(int title, int message, BaseDialogFragment.DialogClickCallback callback) {
        // Uses the activity's support fragment manager with TAG as the tag, so getActivity() must
        // not be null here.
        CommonDialog.newInstance(getString(title), getString(message), getString(R.string.ok),
                getString(R.string.cancel), true, callback)
                .show(getActivity().getSupportFragmentManager(), TAG);
    }

    private void openHelp(String url, int title) {
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        // The keys "load_url" and "tile" are passed as they stand to UserHelpFragment.
        bundle.putString("load_url", url);
        bundle.putString("tile", getString(title));
        ChatManager.openFragment(UserHelpFragment.class, bundle);
    }

    private int currentSpeedCompensation() {
        try {
            // Reads the shown text, not the store: " 7 " gives 7, and an empty or non-numeric
            // label gives 0.
            return Integer.parseInt(tvSpeedCompensation.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Switches without a row of their own (speed cameras, road conditions, plate limit).
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == switchDog) {
            Settings.setTrafficCamera(isChecked);
            Settings.syncCamera(isChecked);
        } else if (buttonView == switchLoad) {
            Settings.setTrafficRadio(isChecked);
            Settings.syncTraffic(isChecked);
        } else if (buttonView == switchLimitNumber) {
            // Turning the plate limit on with no stored plate opens the plate dialog instead, and
            // nothing is stored until submitCarNumber succeeds. Turning it off, or on with a
            // plate, stores and sends at once.
            if (isChecked && TextUtils.isEmpty(HudPreferences.getPlateNumber(getActivity()))) {
                showCarNumberDialog(true);
            } else {
                Settings.setLimitNumber(isChecked);
                Settings.syncLimitNumber(isChecked, getActivity());
            }
        } else {
            // Row switches follow their rows: the click already applied the change.
            setSilently((SwitchCompat) buttonView, isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by view id; an id not listed here does nothing.
        int id = view.getId();
        if (id == R.id.rl_skin) {
            ChatManager.openFragment(SetHudSkinFragment.class, null);
        } else if (id == R.id.rl_fm) {
            FrequencyWheelDialog dialog = new FrequencyWheelDialog(getActivity())
                    .setSelectedValue(HudPreferences.getFm(getActivity()));
            dialog.setListener(new SettingFmCallback(this));
            dialog.build().show();
        } else if (id == R.id.rl_wakeup) {
            // Turning wakeup on asks first; turning it off does not.
            if (Settings.isWakeupOff()) {
                applyWakeup(false, true);
            } else {
                showCommonDialog(R.string.wakeup_title, R.string.wakeup_confirm, new SettingConfirmCallback(this));
            }
        } else if (id == R.id.rl_hotpot) {
            // While the HUD uses the phone's hotspot it can be sent back to its own AP; otherwise
            // the HUD's Wi-Fi is set up.
            if (HudPreferences.isSysap(getActivity())) {
                showCommonDialog(R.string.hotpot_title, R.string.hotpot_back_ap, new SettingBackApDialogListener(this));
            } else {
                ChatManager.openFragment(WifiSettFragment.class, null);
            }
        } else if (id == R.id.rl_reset) {
            // Reset and unbind only ask here; the action runs from the dialog's callback.
            showCommonDialog(R.string.reset_title, R.string.reset_confirm, new SettingDialogConfirmListener(this));
        } else if (id == R.id.rl_suspension) {
            showCommonDialog(R.string.unbind_title, R.string.unbind_confirm, new SettingDialogCallback(this));
        } else if (id == R.id.rl_set_update) {
            // Each row toggles the stored value, not the switch's shown state, then sends it and
            // moves the switch silently; fatigue and distraction below follow the same steps.
            boolean on = !Settings.isAutoUpdate();
            Settings.setAutoUpdate(on);
            Settings.syncAutoUpgrade(on);
            setSilently(switchUpdate, on);
        } else if (id == R.id.rl_fatigue_driving) {
            boolean on = !Settings.getFatigueOn();
            Settings.setFatigue(on);
            Settings.syncFatigue(on);
            setSilently(switchFatigue, on);
        } else if (id == R.id.rl_distraction) {
            boolean on = !Settings.isDistractionOn();
            Settings.setDistraction(on);
            Settings.syncDistraction(on);
            setSilently(switchDistraction, on);
        } else if (id == R.id.rl_auto_stop_time) {
            // Auto stop time and speed compensation open the same integer wheel, seeded with the
            // current value as text.
            showIntDialog(String.valueOf(Settings.getAutoStopTime()), new SettingServerCallback(this));
        } else if (id == R.id.rl_speed_compensation) {
            showIntDialog(String.valueOf(currentSpeedCompensation()), new SettingCallback(this));
        } else if (id == R.id.ib_speed_add) {
            // Each tap changes the value by one and sends it at once, so "5" becomes "6".
            updateSpeedCompensation(String.valueOf(currentSpeedCompensation() + 1), true);
        } else if (id == R.id.ib_speed_less) {
            updateSpeedCompensation(String.valueOf(currentSpeedCompensation() - 1), true);
        } else if (id == R.id.tv_map_mode) {
            showMapModeDialog();
        } else if (id == R.id.rl_edit_number) {
            showCarNumberDialog(HudPreferences.isLimitNumber(getActivity()));
        } else if (id == R.id.rl_tirepressure) {
            ChatManager.openFragment(TireMonitorFragment.class, null);
        } else if (id == R.id.tv_tirepressure_state) {
            // With sensors stored, the tap asks before unbinding; without, it opens the QR
            // scanner, whose result SettingVerifyCallback receives.
            if (HudPreferences.hasTireHoneywell(getActivity())) {
                ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.dialog);
                dialog.showFromActivity(getActivity());
                dialog.setNameText(getString(R.string.tire_pressure_unbind_confirm));
                dialog.setListener(new SettingDeviceDialogListener(this, dialog));
            } else {
                CaptureActivity.start(getActivity(), new SettingVerifyCallback(this));
            }
        } else if (id == R.id.tv_see_guide || id == R.id.tv_offline_guide) {
            ChatManager.openFragment(GuideHudFragment.class, null);
        } else if (id == R.id.tv_first_use_tutorials) {
            ChatManager.openFragment(GuideLiteFragment.class, null);
        } else if (id == R.id.rl_product_guide) {
            // Both help rows open UserHelpFragment with a fixed address and their own title
            // string.
            openHelp("http://help.example/article-1", R.string.str_help_article_one);
        } else if (id == R.id.rl_product_information) {
            openHelp("http://help.example/article-2", R.string.str_help_article_two);
        } else if (id == R.id.rl_feedback) {
            ChatManager.openFragment(HelpFeedBackFragment.class, null);
        } else if (id == R.id.rl_feedback_form) {
            ChatManager.openFragment(FeedBackFragment.class, null);
        }
    }
}
