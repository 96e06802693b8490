/*
 * Butter Knife binding for UserHelpFragment. The constructor finds the WebView and the loading
 * FrameLayout in the inflated view and writes them into the fragment's fields. unbind nulls those
 * fields and throws on a second call, because the first call clears target.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class UserHelpFragment_ViewBinding implements Unbinder {
	private UserHelpFragment target;

	@UiThread
	public UserHelpFragment_ViewBinding(UserHelpFragment target, View view) {
		this.target = target;
		// findRequiredViewAsType throws, naming the quoted field, if the id is absent or has
		// another type.
		target.wbUserHelp = Utils.findRequiredViewAsType(view, R.id.wb_help, "field 'wbUserHelp'",
				WebView.class);
		target.flHelpLoading = Utils.findRequiredViewAsType(view, R.id.fl_help_loading,
				"field 'flHelpLoading'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserHelpFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.wbUserHelp = null;
		target.flHelpLoading = null;
	}
}
