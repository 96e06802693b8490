/*
 * Base for pages that bind a camera reached over Wi-Fi. On resume a check task runs after 500 ms.
 * checkCameraWifi acts only while a BaseCameraFragment is on top. Once Settings reports the camera
 * Wi-Fi as linked, it pops the current page if connecting was set, clears the flag and binds.
 * Binding opens a Connection named after the connected SSID, registers it with DeviceManager,
 * saves a record-device entry, refreshes the widget and calls the onDeviceConnected hook.
 */
package com.dorbevan.controll.page;

import android.os.Message;
import android.text.TextUtils;

import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.ipmsg.utils.WifiUtils;
import com.dorbevan.stack.WidgetNodeFragment;

import java.io.IOException;

public class BaseCameraFragment extends WidgetNodeFragment implements MessageHandler {

  protected Connection wifiDevice;

  protected boolean connecting = false;

  protected WeakHandler<BaseCameraFragment> uiHandler = new WeakHandler<>(this);

  protected void bindCameraDevice() {
    // With no connected SSID nothing happens: no connection is made and no device is saved.
    if (!TextUtils.isEmpty(WifiUtils.getInstance(ChatManager.getApplication()).getConnectedSsid())) {
      String ssid = WifiUtils.getInstance(ChatManager.getApplication()).getConnectedSsid();
      wifiDevice = Connection.create(ssid);
      try {
        // If connect fails, the error is printed and the steps below are skipped, so the
        // connection is not registered and the device is not saved.
        wifiDevice.connect();
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }
      DeviceManager.getInstance().setConnection(wifiDevice);
      BindDeviceInfo bindDeviceInfo = new BindDeviceInfo();
      bindDeviceInfo.setName(BindDevice.BindDeviceName.DN_Record.getValue());
      // The type is stored as the ordinal of the enum value that BindDevice maps the record name
      // to.
      bindDeviceInfo.setType(BindDevice.getBindDeviceType(BindDevice.BindDeviceName.DN_Record.getValue()).ordinal());
      BindDeviceHelper.getInstance(ChatManager.getApplication()).saveDevice(bindDeviceInfo);
      dispatchWidgetUpdate();
      onDeviceConnected(wifiDevice);
    }
  }

  protected void addCameraCallback() {
    post2UI(new BaseCameraStartTask(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    uiHandler.postDelayed(new BaseCameraCheckTask(this), 500);
  }

  protected void checkCameraWifi() {
    if (!(ChatManager.getTopFragment() instanceof BaseCameraFragment)) {
      return;
    }
    if (Settings.linkCameraWifi()) {
      if (connecting) {
        popCurrent();
      }
      connecting = false;
      bindCameraDevice();
    } else {
      // While not linked, BaseCameraDelayTask is posted after 1 ms instead.
      uiHandler.postDelayed(new BaseCameraDelayTask(this), 1);
    }
  }

  /**
   * Hook for subclasses, called only after the connection is registered and the device saved;
   * empty by default.
   */
  public void onDeviceConnected(Connection device) {}

  @Override
  public void handleMessage(Message msg) {
  }
}
