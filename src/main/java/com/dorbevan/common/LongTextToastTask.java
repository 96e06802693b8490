/*
 * Posted by ToastUtils.postLongToast so the long toast is shown on the main-looper thread instead
 * of the caller's.
 */
package com.dorbevan.common;

/**
 * Runnable class for {@link ToastUtils#postLongToast(CharSequence) ToastUtils#postLongToast(CharSequence)}.
 */
final class LongTextToastTask implements Runnable {
	final CharSequence text;
	LongTextToastTask(CharSequence text) {
		this.text = text;
	}
	@Override public void run() {
		ToastUtils.showLong(text);
	}
}
