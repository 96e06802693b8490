/*
 * Shows toasts through one shared Toast that is reused for each message. The post* methods wrap
 * the text or resource id in a Runnable and queue it on the main looper, so they can be called
 * from any thread. The show* methods act on the Toast immediately and belong on the main thread.
 */
package com.dorbevan.common;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.dorbevan.controll.MainApplication;

/**
 * Utility class for showing {@link Toast}s.
 */
public class ToastUtils {

	/**
	 * When true, each show cancels and drops the current toast, so a new one is built instead of
	 * updating the old one in place.
	 */
	private static boolean cancelPrevious = false;
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static Toast toast;
	public static void postLongToast(CharSequence text) {
		mainHandler.post(new LongTextToastTask(text));
	}
	public static void postShortToastRes(@StringRes int resId) {
		mainHandler.post(new ShortResToastTask(resId));
	}
	public static void postShortToast(CharSequence text) {
		mainHandler.post(new ShortTextToastTask(text));
	}

	public static void showShortRes(@StringRes int resId) {
		showRes(resId, Toast.LENGTH_SHORT);
	}
	public static void showShort(CharSequence text) {
		showText(text, Toast.LENGTH_SHORT);
	}
	public static void setCancelPrevious(boolean cancelPrevious) {
		ToastUtils.cancelPrevious = cancelPrevious;
	}
	private static void showRes(@StringRes int resId, int duration) {
		// toString drops any styling in the resource text, so resource toasts show plain text.
		showText(MainApplication.getApplication().getResources().getText(resId).toString(), duration);
	}
	public static void showLong(CharSequence text) {
		showText(text, Toast.LENGTH_LONG);
	}
	public static void showLongRes(@StringRes int resId) {
		showRes(resId, Toast.LENGTH_LONG);
	}
	private static void showText(CharSequence text, int duration) {
		if (cancelPrevious) {
			cancelToast();
		}
		// The first call builds the toast with makeText, and later calls only replace its text and
		// duration.
		if (toast == null) {
			toast = Toast.makeText(MainApplication.getApplication(), text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	private static void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
