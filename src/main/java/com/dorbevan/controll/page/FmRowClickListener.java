/*
 * Feeds clicks on its row into SettingFragment.onClick. Debouncing happens in Butter Knife's base
 * onClick, which clears a shared enabled flag and posts its reset, so doClick needs no timing
 * logic of its own.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener that passes each accepted click to SettingFragment.onClick.
 */
class FmRowClickListener extends DebouncingOnClickListener {
	final SettingFragment fragment;
	final SettingFragment_ViewBinding binding;

	FmRowClickListener(SettingFragment_ViewBinding settingFragment_ViewBinding, SettingFragment settingFragment) {
		binding = settingFragment_ViewBinding;
		fragment = settingFragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
