/*
 * Debounced click listener made with a RobotMusicFragment_ViewBinding and its fragment; repeat
 * taps in quick succession are dropped, and each accepted view goes to RobotMusicFragment.onClick.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RobotMusicClickListener3 extends DebouncingOnClickListener {
	final RobotMusicFragment fragment;
	final RobotMusicFragment_ViewBinding binding;

	RobotMusicClickListener3(RobotMusicFragment_ViewBinding robotMusicFragment_ViewBinding, RobotMusicFragment robotMusicFragment) {
		binding = robotMusicFragment_ViewBinding;
		fragment = robotMusicFragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
