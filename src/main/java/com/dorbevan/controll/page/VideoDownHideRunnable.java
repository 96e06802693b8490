/*
 * Runnable that sets videoDown on its VideoDownCallback owner's fragment to GONE, freeing its
 * layout space.
 */
package com.dorbevan.controll.page;

import android.view.View;

class VideoDownHideRunnable implements Runnable {
	final VideoDownCallback owner;

	VideoDownHideRunnable(VideoDownCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.videoDown.setVisibility(View.GONE);
	}
}
