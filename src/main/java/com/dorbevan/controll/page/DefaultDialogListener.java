/*
 * Handles the buttons of a DefaultFragment dialog. Negative stops the ChatManager connection and
 * UDP server. Positive stores empty company and home values and then sends a fresh bind request.
 * Plain clicks are ignored.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.ChatManager;

class DefaultDialogListener implements BaseDialogFragment.DialogClickCallback {
	final DefaultFragment fragment;

	DefaultDialogListener(DefaultFragment defaultFragment) {
		fragment = defaultFragment;
	}

	@Override
	public void onNegative(DialogInterface dialog, int which) {
		ChatManager.stopConnection();
		ChatManager.stopUdpServer();
	}

	@Override
	public void onPositive(DialogInterface dialog, int which) {
		// Both preferences are written before sendBindRequest runs.
		HudPreferences.setCompany(fragment.getActivity(), "");
		HudPreferences.setHome(fragment.getActivity(), "");
		fragment.sendBindRequest();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
