/*
 * Bottom-aligned wheel picker for a frequency value from 87.5 to 108.0 in steps of 0.1. Callers
 * set the current value, call build, then show. build creates the Dialog and attaches the two
 * button handlers, which read the package-visible dialog and listener fields when clicked.
 * loadItems fills the wheel and also records the index matching the current value so build can
 * preselect it.
 */
package com.dorbevan.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevan.controll.R;
import com.dorbevan.controll.wheel.adapter.TextWheelAdapter;
import com.dorbevan.controll.widget.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FrequencyWheelDialog {
	private Context context;
	Dialog dialog;
	TextCallback listener;
	private String selectedValue;
	/**
	 * -1 means no item matched, and build then leaves the wheel's own default selection.
	 */
	private int selectedIndex = -1;

	public FrequencyWheelDialog(Context mContext) {
		context = mContext;
	}

	/**
	 * Counts up from 87.5 by 0.1 and rounds each step half-up to one decimal through BigDecimal,
	 * so error from repeated additions never shows in a label. freq matches only in
	 * String.valueOf(double) form, e.g. "88.0" but not "88". With freq "87.7", the third pass (j =
	 * 2) sets selectedIndex.
	 */
	private List loadItems(String freq) {
		List items = new ArrayList();
		double i = 87.5;
		int j = 0;
		while (i <= 108.0) {
			BigDecimal bigDecimal = new BigDecimal(i);
			double value = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
			String mFre = String.valueOf(value);
			if (TextUtils.equals(freq, mFre)) {
				selectedIndex = j;
			}
			items.add(String.valueOf(value));
			i = i + 0.1;
			j += 1;
		}
		return items;
	}

	public void setListener(TextCallback listener) {
		this.listener = listener;
	}

	/**
	 * Must be called before build, because only build reads it.
	 */
	public FrequencyWheelDialog setSelectedValue(String value) {
		selectedValue = value;
		return this;
	}

	/**
	 * Order is setSelectedValue, build, show, since show does nothing until this has created the
	 * dialog. The button handlers fetch the listener only when clicked, so setListener may come
	 * before or after build.
	 */
	public FrequencyWheelDialog build() {
		List items = loadItems(selectedValue);

		dialog = new Dialog(context, R.style.mDialogStyle);
		dialog.setContentView(R.layout.choice_compose_wheel);

		Button cancel = (Button) dialog.findViewById(R.id.choice_cancel);
		Button ok = (Button) dialog.findViewById(R.id.choice_ok);
		TextView wheelTitle = (TextView) dialog.findViewById(R.id.atw_title_text);
		wheelTitle.setText(context.getString(R.string.frequency_dialog_title));
		WheelView wv = (WheelView) dialog.findViewById(R.id.wheel_view_wv);
		wv.setWheelAdapter(new TextWheelAdapter<>(context));
		wv.setSkin(WheelView.Skin.Holo);
		wv.setWheelData(items);
		// Five rows are visible at once.
		wv.setWheelSize(5);
		if (selectedIndex != -1) {
			wv.setSelection(selectedIndex);
		}
		wv.setSkin(WheelView.Skin.None);
		WheelView.WheelViewStyle wvs = new WheelView.WheelViewStyle();
		wvs.selectedTextSize = 15;
		wvs.textColor = Color.parseColor("#4a4a4a");
		wvs.textSize = 15;
		wvs.backgroundColor = 0xFFFFFFFF;
		wv.setStyle(wvs);

		// Touching outside closes the dialog without going through the cancel button, and nothing
		// here forwards that close to the TextCallback.
		dialog.setCanceledOnTouchOutside(true);
		cancel.setOnClickListener(new FrequencyCancelClickListener(this));
		ok.setOnClickListener(new FrequencyConfirmClickListener(this, wv));
		return this;
	}

	/**
	 * Only acts once build has run and the dialog is not already visible. It then pins the window
	 * to the bottom edge at the width from ScreenUtils.screenWidth and shows it.
	 */
	public void show() {
		if (dialog != null) {
			if (!dialog.isShowing()) {
				Window dialogWindow = dialog.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = ScreenUtils.screenWidth(context);
				dialogWindow.setAttributes(lp);
				dialogWindow.setWindowAnimations(R.style.wheeldialog_style);
				dialog.show();
			}
		}
	}
}
