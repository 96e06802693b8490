/*
 * Debounced click listener built with a SettingCameraFragment_ViewBinding and its fragment; rapid
 * repeat taps are filtered out, and each accepted click is handed to
 * SettingCameraFragment.onClick.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingCameraClickListener5 extends DebouncingOnClickListener {
	final SettingCameraFragment fragment;
	final SettingCameraFragment_ViewBinding binding;

	SettingCameraClickListener5(SettingCameraFragment_ViewBinding settingCameraFragment_ViewBinding, SettingCameraFragment settingCameraFragment) {
		binding = settingCameraFragment_ViewBinding;
		fragment = settingCameraFragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
