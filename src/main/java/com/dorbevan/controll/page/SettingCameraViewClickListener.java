/*
 * Click listener for SettingCameraFragment created by its ViewBinding; DebouncingOnClickListener
 * ignores taps that arrive in quick succession, then doClick forwards the view to the fragment's
 * onClick.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingCameraViewClickListener extends DebouncingOnClickListener {
	final SettingCameraFragment fragment;
	final SettingCameraFragment_ViewBinding binding;

	SettingCameraViewClickListener(SettingCameraFragment_ViewBinding settingCameraFragment_ViewBinding, SettingCameraFragment settingCameraFragment) {
		binding = settingCameraFragment_ViewBinding;
		fragment = settingCameraFragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
