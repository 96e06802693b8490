/*
 * Sends every change dispatch through one method that passes the Uri on newer platforms and drops
 * it on older ones.
 */
package com.dorbevan.haotek.util;

import android.database.ContentObservable;
import android.net.Uri;
import android.os.Build;

@SuppressWarnings("deprecation")
public class CompatContentObservable extends ContentObservable {
	public void dispatchChangeCompat(boolean selfChange, Uri uri) {
		// API 16 and above have the Uri overload; older levels get the one-argument call.
		if (Build.VERSION.SDK_INT > 15) {
			super.dispatchChange(selfChange, uri);
		} else {
			super.dispatchChange(selfChange);
		}
	}
	
	/**
	 * @deprecated use
	 * {@link #dispatchChangeCompat(boolean, Uri)} instead.
	 */
	@Override
	@Deprecated
	public final void dispatchChange(boolean selfChange) {
		dispatchChangeCompat(selfChange, null);
	}
}
