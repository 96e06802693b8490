package com.dorbevan.common;

import android.widget.LinearLayout;

/**
 * Package-private LinearLayout; its indicator setters are reachable only from com.dorbevan.common.
 */
class SlidingTabStrip extends LinearLayout {
	protected SlidingTabStrip() {
		super(null);
	}

	void setIndicatorPosition(int position, float positionOffset) {
		throw null;
	}

	void setSelectedIndicatorColors(int... colors) {
		throw null;
	}

	void setTabColorizer(SlidingTabLayout.TabColorizer tabColorizer) {
		throw null;
	}
}
