/*
 * Plain View with only the context constructor and no drawing or sizing of its own.
 */
package com.dorbevan.common;

import android.content.Context;
import android.view.View;

public class StatusBarView extends View {

	public StatusBarView(Context context) {
		super(context);
	}
}
