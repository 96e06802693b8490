/*
 * Lists nearby Wi-Fi networks and passes a chosen one to Settings.syncWifi. onViewCreated binds
 * the list and its footer, sets up the toolbar and fills scanResults from a scan. scanResults
 * backs the adapter and is indexed by list position in the item listener and dialogs. A tapped row
 * connects directly, asks for a password or offers an option dialog, depending on
 * HudPreferences.isHintDialog and the HUD software version. connectWifi may schedule
 * WifiSettingTask on delayedHandler.
 */
package com.dorbevan.controll.page;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbevan.controll.R;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.bean.WifiDetailAdapter;
import com.dorbevan.ipmsg.utils.WifiUtils;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.ArrayList;

public class WifiSettFragment extends WidgetNodeFragment implements MessageHandler {
	private Context context;
	/**
	 * WeakHandler bound to this fragment; handleMessage here ignores messages, and in this class
	 * it is used only to delay WifiSettingTask.
	 */
	private WeakHandler<WifiSettFragment> delayedHandler = new WeakHandler<>(this);
	/**
	 * Filtered scan list whose index n is list row n, so it must stay in step with the adapter
	 * built over it.
	 */
	ArrayList<ScanResult> scanResults;
	private ListView wifiListView;

	private void refreshWifiList() {
		// Each refresh builds a new list and a new WifiDetailAdapter over it.
		scanResults = new ArrayList<ScanResult>();
		scanResults.clear();
		loadScanResults();
		wifiListView.setAdapter(new WifiDetailAdapter(scanResults, context));
	}

	private void setupToolbar() {
		// The widget is cast to MainActivity.ToolbarController, so this page needs that activity's
		// toolbar. This is re-run from onWidgetVisible to restore the title, icon and drawer lock
		// when the page shows again.
		MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();
		toolbarController.setTitleVisible(true);
		toolbarController.setTitle(getString(R.string.activity_wifi_list_title));
		toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.icon_question_head));
		toolbarController.toolbar.setNavigationOnClickListener(new WifiSettClickListener(this));
		toolbarController.setDrawerLocked(true);
		toolbarController.setRightTextVisible(false);
	}

	final void showPasswordDialog(int position) {
		View promptsView = getActivity().getLayoutInflater().inflate(R.layout.fragment_wifi_prompts_dialog, null);
		EditText userInput = (EditText) promptsView.findViewById(R.id.et_wifi);
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		// The title is the SSID at this position, so position must be a valid index into
		// scanResults.
		alertDialogBuilder.setTitle(scanResults.get(position).SSID);
		alertDialogBuilder.setNegativeButton(getString(R.string.activity_user_control_cancel),
				new WifiDialogCancelListener(this, userInput));
		// The positive button gets a null listener here; WifiShowListener receives the input field
		// and position once the dialog is shown.
		alertDialogBuilder.setPositiveButton(getString(R.string.activity_wifi_confirm), null);
		// Back presses and outside taps do not close this dialog.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setView(promptsView);
		Dialog dialog = alertDialogBuilder.create();
		dialog.setOnShowListener(new WifiShowListener(this, userInput, position));
		dialog.show();
	}

	private void loadScanResults() {
		ArrayList<String> setSsids = new ArrayList<String>();
		String wifiInfo = WifiUtils.getInstance(ChatManager.getApplication()).getConnectedSsid();
		// Only a non-empty connected SSID starting with a quote and the checked prefix counts.
		// substring drops its first and last characters, e.g. a quoted ten-character value becomes
		// eight characters without the quotes. That network is then left out of the list.
		if (!(TextUtils.isEmpty(wifiInfo) || !wifiInfo.startsWith("\"Carrobot"))) {
			setSsids.add(wifiInfo.substring(1, wifiInfo.length() - 1));
		}
		WifiUtils.getInstance(ChatManager.getApplication()).startScan();
		ArrayList<ScanResult> ssids = (ArrayList<ScanResult>) WifiUtils.getInstance(ChatManager.getApplication()).getScanResults();
		// Keeps the first scan result for each non-empty SSID and skips later duplicates and the
		// connected network's name; e.g. scans named A, empty, B, A give scanResults [A, B].
		for (int j = 0; j < ssids.size(); j++) {
			String ssid = ((ScanResult) ssids.get(j)).SSID;
			if (!(TextUtils.isEmpty(ssid) || setSsids.contains(ssid))) {
				setSsids.add(ssid);
				scanResults.add(ssids.get(j));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wifi, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		setupToolbar();
		refreshWifiList();
	}

	@Override
	protected void onWidgetVisible() {
		super.onWidgetVisible();
		setupToolbar();
	}

	private void showWifiOptionDialog(int position) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		android.support.v7.app.AlertDialog wifiConnectDialog = builder.create();
		builder.setTitle(getResources().getString(R.string.activity_user_profile_title));
		builder.setMessage(getResources().getString(R.string.dialog_connect_ap_success));
		builder.setPositiveButton(getResources().getString(R.string.dialog_connect_ap_option), new WifiConnectDialogListener(this, wifiConnectDialog, position));
		builder.setNegativeButton(getResources().getString(R.string.activity_user_control_cancel),
				new WifiDialogDismissListener(this, wifiConnectDialog));
		builder.setNeutralButton(getResources().getString(R.string.dialog_goto_setting), new WifiSettingsOpenListener(this));
		builder.setCancelable(true);
		builder.show();
	}

	private void bindViews(View view) {
		context = getActivity();
		wifiListView = (ListView) view.findViewById(R.id.wifi_list);
		View footer = LayoutInflater.from(context).inflate(R.layout.fragment_wifi_footer, null);
		wifiListView.addFooterView(footer);
		footer.setOnClickListener(new WifiSettClickListener2(this));
		wifiListView.setOnItemClickListener(new WifiSettFragment.WifiItemClickListener());
	}

	/**
	 * Older HUD ROMs drop the link to join the chosen Wi-Fi; once it is stopped the page closes.
	 */
	final void onConnectionStopped() {
		goBack();
	}

	void connectWifi(String ssid, String pwd) {
		// The network is always synced. The 1000 ms delayed WifiSettingTask runs only when the HUD
		// software is below the version checked.
		Settings.syncWifi(ssid, pwd, null);
		if (!RomUtils.isVersionAtLeast420000000(
				BindDeviceHelper.getInstance(getActivity()).findHudDevice().getSoftwareVer())) {
			this.delayedHandler.postDelayed(new WifiSettingTask(this), 1000);
		}
		// The long warning toast is shown in addition whenever RomUtils.isCarrobotConnected is
		// true.
		if (RomUtils.isCarrobotConnected()) {
			ToastUtils.showLong(getResources().getString(R.string.activity_setting_wifi_warn3));
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * Decides what a tapped row does. With isHintDialog set, position -1 opens AddWiFiFragment, an
	 * open network connects with an empty password and any other network asks for a password.
	 * Without it, the same open/password split applies when isVersionAtLeast420000000 holds for
	 * the HUD's software version; otherwise showWifiOptionDialog runs.
	 */
	class WifiItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (HudPreferences.isHintDialog(WifiSettFragment.this.getActivity())) {
				if (-1 == position) {
					ChatManager.openFragment(AddWiFiFragment.class, null);
				} else if (WifiUtils.getInstance(ChatManager.getApplication())
						.isOpenNetwork(WifiSettFragment.this.scanResults, position)) {
					WifiSettFragment.this.connectWifi(WifiSettFragment.this.scanResults.get(position).SSID, "");
				} else {
					WifiSettFragment.this.showPasswordDialog(position);
				}
			} else if (RomUtils.isVersionAtLeast420000000(
					BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice().getSoftwareVer())) {
				if (WifiUtils.getInstance(ChatManager.getApplication())
						.isOpenNetwork(WifiSettFragment.this.scanResults, position)) {
					WifiSettFragment.this.connectWifi(WifiSettFragment.this.scanResults.get(position).SSID, "");
				} else {
					WifiSettFragment.this.showPasswordDialog(position);
				}
			} else {
				WifiSettFragment.this.showWifiOptionDialog(position);
			}
		}
	}
}
