/*
 * Shows a short text toast when run; ToastUtils.postShortToast posts it to the main looper.
 */
package com.dorbevan.common;

final class ShortTextToastTask implements Runnable {
	final CharSequence text;
	ShortTextToastTask(CharSequence text) {
		this.text = text;
	}
	@Override public void run() {
		ToastUtils.showShort(text);
	}
}
