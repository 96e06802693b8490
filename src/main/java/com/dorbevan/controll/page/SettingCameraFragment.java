/*
 * Camera settings page that shows cached setting values from CacheFiles and sends changes to the
 * device through the Connection at index 0 of DeviceManager. When the view is created, the toolbar
 * is set up, a time fetch starts, and each cached code in commandCodes is shown through
 * showSettingValue. Row taps in onClick do one of several things: open SettingListFragment for a
 * result (quality 2002, EV 2005), toggle HDR or voice, sync the time, read storage volume, open
 * the version page, or confirm a reset. Each asynchronous request first shows progressHelper and
 * passes a callback built with this fragment and uiHandler.
 */
package com.dorbevan.controll.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;

public class SettingCameraFragment
  extends BaseCameraFragment
  implements View.OnClickListener
{
  private Unbinder binder;
  @BindView(R.id.fl_hdr)
  FrameLayout flHDR;
  @BindView(R.id.fl_voice)
  FrameLayout flVoice;
  /**
   * Loading dialog shown before each asynchronous device request this page starts: HDR, voice,
   * time sync, storage and the full settings fetch.
   */
  LoadingDialogHelper progressHelper = new LoadingDialogHelper();
  @BindView(R.id.rl_set_ev)
  RelativeLayout rlSetEV;
  @BindView(R.id.rl_set_quality)
  RelativeLayout rlSetQuality;
  @BindView(R.id.rl_set_reset)
  RelativeLayout rlSetReset;
  @BindView(R.id.rl_set_storage)
  RelativeLayout rlSetStorage;
  @BindView(R.id.rl_set_time)
  RelativeLayout rlSetTime;
  @BindView(R.id.rl_set_version)
  RelativeLayout rlSetVersion;
  @BindView(R.id.switch_hdr)
  SwitchCompat switchHDR;
  @BindView(R.id.switch_voice)
  SwitchCompat switchVoice;
  @BindView(R.id.tv_set_ev)
  TextView tvSetEV;
  @BindView(R.id.tv_set_ev_title)
  TextView tvSetEVTitle;
  @BindView(R.id.tv_set_quality)
  TextView tvSetQuality;
  @BindView(R.id.tv_set_quality_title)
  TextView tvSetQualityTitle;
  @BindView(R.id.tv_set_time)
  TextView tvSetTime;
  @BindView(R.id.tv_set_time_title)
  TextView tvSetTimeTitle;
  // Setting commands whose cached values are shown when the view is created
  private int[] commandCodes = { 2002, 2003, 2005, 2005, 2007, 2004 };
  
  /**
   * The navigation icon is removed and the right-hand "done" text is shown. The right button is
   * hidden, yet it still gets a SettingCameraClickListener bound to this fragment.
   */
  private void setupToolbar()
  {
    MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController)getWidget();
    toolbarController.setNavigationIcon((Drawable)null);
    toolbarController.setTitle(getResources().getString(R.string.camera_setting_title));
    toolbarController.setTitleVisible(true);
    toolbarController.setSearchToolbarVisible(false);
    toolbarController.setDrawerLocked(true);
    toolbarController.setRightText(getString(R.string.camera_setting_done));
    toolbarController.setRightTextVisible(true);
    toolbarController.setRightButtonVisible(false);
    toolbarController.getRightButton().setOnClickListener(new SettingCameraClickListener(this));
  }
  
  /**
   * A confirm tap goes to SettingCameraDialogListener and cancel goes to
   * SettingCameraDismissListener. Because the dialog is cancelable, the back key can close it
   * without either listener running.
   */
  private void showResetDialog()
  {
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
    builder.setTitle(getResources().getString(R.string.camera_confirm_dialog_title));
    builder.setMessage(getResources().getString(R.string.camera_reset_message));
    builder.setPositiveButton(getResources().getString(R.string.confirm), new SettingCameraDialogListener(this));
    builder.setNegativeButton(getResources().getString(R.string.cancel), new SettingCameraDismissListener(this));
    builder.setCancelable(true);
    builder.show();
  }
  
  /**
   * Shows the loading dialog, then asks connection 0 for all settings; the reply is handed to
   * SettingCameraCallback along with uiHandler.
   */
  final void syncCameraState()
  {
    this.progressHelper.show(getActivity());
    ((Connection)DeviceManager.getInstance().getConnection(0)).fetchSettings(new SettingCameraCallback(this, this.uiHandler));
  }
  
  /**
   * The time is fetched asynchronously and shown through TimeDisplayCallback. The cached codes are
   * shown synchronously, and any code with no case in showSettingValue falls to its default and
   * changes nothing.
   */
  private void initSettings(NodeFragmentBundle bundle)
  {
    Connection connection = (Connection)DeviceManager.getInstance().getConnection(0);
    connection.fetchTime(new TimeDisplayCallback(this, this.uiHandler, connection));
    for (int command : this.commandCodes) {
      showSettingValue(command, CacheFiles.getMappedResource(command));
    }
  }
  
  @Override
  @OnClick({R.id.rl_set_quality, R.id.rl_set_ev, R.id.fl_hdr, R.id.fl_voice, R.id.rl_set_time, R.id.rl_set_storage, R.id.rl_set_version, R.id.rl_set_reset})
  public void onClick(View view)
  {
    NodeFragmentBundle bundle = new NodeFragmentBundle();
    Connection connection = (Connection)DeviceManager.getInstance().getConnection(0);
    // The connection is looked up before the switch even though the list rows, version and reset
    // cases never use it.
    switch (view.getId())
    {
    default: 
      return;
    case R.id.rl_set_quality: 
      bundle.putString("title", this.tvSetQualityTitle.getText().toString());
      // For the list rows, the command code also serves as the request code, which is how
      // onFragmentResult knows which label to refresh when SettingListFragment returns.
      bundle.putInt("resource", CacheFiles.getResourceId(2002));
      bundle.putInt("current", CacheFiles.getMappedResource(2002));
      bundle.putInt("command", 2002);
      startFragmentForResult(SettingListFragment.class, bundle, 2002);
      return;
    case R.id.rl_set_ev: 
      bundle.putString("title", this.tvSetEVTitle.getText().toString());
      bundle.putInt("resource", CacheFiles.getResourceId(2005));
      bundle.putInt("current", CacheFiles.getMappedResource(2005));
      bundle.putInt("command", 2005);
      startFragmentForResult(SettingListFragment.class, bundle, 2005);
      return;
    case R.id.fl_hdr: 
    {
      this.progressHelper.show(getActivity());
      // The current HDR state comes from the cache, where 1 means on. The request asks for the
      // opposite state, and the callback also receives the old state; for example, a cached 1
      // sends setEnabled(false, ...) with hdrOn true.
      boolean hdrOn = CacheFiles.getMappedResource(2004) == 1;
      connection.getHdrControl().setEnabled(!hdrOn, false, new SettingCameraHdrCallback(this, this.uiHandler, hdrOn));
      return;
    }
    case R.id.rl_set_time: 
      this.progressHelper.show(getActivity());
      connection.syncTime(new SettingCameraTimeCallback(this, this.uiHandler, connection));
      return;
    case R.id.fl_voice: 
    {
      this.progressHelper.show(getActivity());
      // Unlike HDR, the desired voice state comes from the switch on screen, not from the cache.
      // An unchecked switch requests voice on, and the callback receives that requested value.
      boolean voiceOn = !this.switchVoice.isChecked();
      connection.getVoiceControl().setEnabled(voiceOn, new VoiceSwitchCallback(this, this.uiHandler, voiceOn));
      return;
    }
    case R.id.rl_set_storage: 
    {
      this.progressHelper.show(getActivity());
      FileManager fileManager = connection.getFileManager();
      // The FileManager is passed to the storage callback along with the volume request, so the
      // reply can be handled with the same manager.
      fileManager.fetchVolume(new SettingCameraStorageCallback(this, this.uiHandler, fileManager));
      return;
    }
    case R.id.rl_set_version: 
      ChatManager.openFragment(CameraVersionFragment.class, null);
      return;
    case R.id.rl_set_reset: 
      showResetDialog();
      return;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_camera_setting, null);
    this.binder = ButterKnife.bind(this, view);
    onViewsBound();
    return view;
  }
  
  /**
   * Runs right after the views are bound. The binding already routes every click to onClick, and
   * the values are filled in onViewCreated, so there is nothing more to set up here.
   */
  private void onViewsBound()
  {
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.binder.unbind();
  }
  
  @Override
  public void onFragmentResult(Class<? extends NodeFragment> fragmentClass, int requestCode, NodeFragment.ResultType resultType, NodeFragmentBundle bundle)
  {
    super.onFragmentResult(fragmentClass, requestCode, resultType, bundle);
    // Re-reads the cache for the returned code rather than using the result bundle. The cached
    // value is an index into the string array for that code; for example, a cached 1 shows the
    // array's second entry.
    if (requestCode == 2002)
    {
      int resourceId = CacheFiles.getResourceId(requestCode);
      String[] values = getResources().getStringArray(resourceId);
      this.tvSetQuality.setText(values[CacheFiles.getMappedResource(requestCode)]);
    }
    else if (requestCode == 2005)
    {
      int resourceId = CacheFiles.getResourceId(requestCode);
      String[] values = getResources().getStringArray(resourceId);
      this.tvSetEV.setText(values[CacheFiles.getMappedResource(requestCode)]);
    }
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    NodeFragmentBundle bundle = getBundle();
    setupToolbar();
    initSettings(bundle);
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
  }
  
  @Override
  protected void onWidgetVisible()
  {
    super.onWidgetVisible();
    setupToolbar();
  }
  
  /**
   * Quality (2002) and EV (2005) use value as an index into the string array that
   * CacheFiles.getResourceId names, so a value outside that array throws
   * ArrayIndexOutOfBoundsException. HDR (2004) and voice (2007) treat 1 as on and any other value
   * as off.
   */
  private void showSettingValue(int command, int value)
  {
    switch (command)
    {
    case 2002: 
    {
      int resourceId = CacheFiles.getResourceId(command);
      String[] values = getResources().getStringArray(resourceId);
      this.tvSetQuality.setText(values[value]);
      return;
    }
    case 2004: 
      this.switchHDR.setChecked(value == 1);
      return;
    case 2005: 
    {
      int resourceId = CacheFiles.getResourceId(command);
      String[] values = getResources().getStringArray(resourceId);
      this.tvSetEV.setText(values[value]);
      return;
    }
    case 2007: 
      this.switchVoice.setChecked(value == 1);
      return;
    default: 
      return;
    }
  }
}
