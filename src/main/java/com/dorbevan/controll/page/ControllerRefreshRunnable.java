/*
 * Runnable that refreshes the toolbar of its BindResponseCallback owner's fragment.
 */
package com.dorbevan.controll.page;

class ControllerRefreshRunnable implements Runnable {
	final BindResponseCallback owner;

	ControllerRefreshRunnable(BindResponseCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.refreshToolbar();
	}
}
