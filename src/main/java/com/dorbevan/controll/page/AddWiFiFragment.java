/*
 * Collects a Wi-Fi name and password and hands them to Settings.syncWifi. The shared toolbar gets
 * a back arrow, a title and an add button whose click runs submitWifi, which rejects a blank name
 * with a toast. After syncing, the page closes at once when the bound HUD's software version
 * passes the RomUtils check. Otherwise AddWiFiCheckTask is posted on the handler to run a second
 * later. In both cases a long toast follows when RomUtils.isCarrobotConnected is true.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.stack.WidgetNodeFragment;

public class AddWiFiFragment extends WidgetNodeFragment implements View.OnClickListener,
    MessageHandler {

  private EditText ssidInput;
  private EditText passwordInput;

  private WeakHandler<AddWiFiFragment> uiHandler = new WeakHandler<>(this);

  private void submitWifi() {
    String ssid = ssidInput.getText().toString();
    String password = passwordInput.getText().toString();
    // Only the emptiness test uses the trimmed name. The name is sent untrimmed, and the password
    // may be empty.
    if (TextUtils.isEmpty(ssid.trim())) {
      ToastUtils.showShort(getString(R.string.toast_devicelist_wifiname_empty));
      return;
    }
    saveWifi(ssid, password);
  }

  private void initViews(View view) {
    ssidInput = (EditText) view.findViewById(R.id.et_wifi);
    passwordInput = (EditText) view.findViewById(R.id.et_password);
  }

  /**
   * The toolbar comes from the host widget, so this runs both in onViewCreated and in
   * onWidgetVisible to set it up again each time the page is shown.
   */
  private void setupToolbar() {
    MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
    toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.common_nav_bar_backbtn));
    toolbar.setRightTextVisible(true);
    toolbar.toolbar.setNavigationOnClickListener(new AddWiFiClickListener(this));
    toolbar.setTitleVisible(true);
    toolbar.setTitle(getString(R.string.series_title_add_wifi));

    //显示添加按钮
    toolbar.setRightText(getString(R.string.common_add));
    TextView addWiFi = toolbar.getRightTextView();
    addWiFi.setEnabled(true);
    addWiFi.setOnClickListener(this);
  }

  @Override
  public void handleMessage(Message msg) {
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_toolbar_right:
        submitWifi();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_setting_add_wifi, null);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    setupToolbar();
  }

  @Override
  protected void onWidgetVisible() {
    super.onWidgetVisible();
    setupToolbar();
  }

  /**
   * Older HUDs leave the current link to join the new Wi-Fi; once the connection is stopped the
   * page closes as it does at once for newer ones.
   */
  final void checkWifi() {
    goBack();
  }

  private void saveWifi(String wifi, String password) {
    Settings.syncWifi(wifi,password,null);

    // The version checked is that of the HUD device found through BindDeviceHelper, and RomUtils
    // decides whether it is new enough.
    boolean isVer420 = RomUtils.isVersionAtLeast420000000(BindDeviceHelper.getInstance(
        getActivity()).findHudDevice().getSoftwareVer());

    if (isVer420) {
      goBack();
    } else {

      // Other versions wait 1000 ms on uiHandler before AddWiFiCheckTask runs.
      uiHandler.postDelayed(new AddWiFiCheckTask(this), 1000);
    }


    // This check runs after either branch above, so the toast also appears when goBack has already
    // been called.
    if (RomUtils.isCarrobotConnected()) {
      ToastUtils.showLong(getResources().getString(R.string.toast_device_need_change_motor_then_to_see_the_change_for_add_wifi));
    }
  }
}
