/*
 * Shows a short toast from a string resource when run; ToastUtils.postShortToastRes posts it.
 */
package com.dorbevan.common;

final class ShortResToastTask implements Runnable{
	final int resId;
	ShortResToastTask(int resId) {
		this.resId = resId;
	}
	@Override public void run() {
		ToastUtils.showShortRes(resId);
	}
}
