/*
 * Bottom-aligned wheel picker over the integers in the cyclelist array resource, with extra text
 * "s" set on the wheel. It follows the same setSelectedValue, build, show sequence as
 * FrequencyWheelDialog. Its button handlers read the package-visible dialog and listener fields at
 * click time. loadItems turns the integers into strings and notes the index equal to the preset
 * value for preselection.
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
import com.dorbevan.controll.widget.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class IntWheelDialog {
	private Context context;
	Dialog dialog;
	private String selectedValue;
	TextCallback listener;

	/**
	 * Index of the preset value in the wheel data, or -1 when none matched.
	 */
	private int selectedIndex = -1;
	public IntWheelDialog(Context mContext) {
		context = mContext;
	}

	/**
	 * Matches by string equality against String.valueOf(int), so "30" matches 30 but "030" does
	 * not. If the array holds duplicates, the last one wins because the loop keeps overwriting
	 * selectedIndex.
	 */
	private List loadItems(String freq) {
		List items = new ArrayList();
		int i = 0;
		int[] frequencies = context.getResources().getIntArray(R.array.cyclelist);
		for (int item : frequencies) {
			String mFre = String.valueOf(item);
			if (TextUtils.equals(freq, mFre)) {
				selectedIndex = i;
			}
			items.add(String.valueOf(item));
			i++;
		}
		return items;
	}

	public IntWheelDialog setSelectedValue(String value) {
		selectedValue = value;
		return this;
	}

	public void setListener(TextCallback listener) {
		this.listener = listener;
	}

	/**
	 * Must follow setSelectedValue, since the preset is read only here. show is a no-op until this
	 * has run.
	 */
	public IntWheelDialog build() {
		List items = loadItems(selectedValue);

		dialog = new Dialog(context, R.style.mDialogStyle);
		dialog.setContentView(R.layout.choice_compose_wheel);

		Button cancel = (Button) dialog.findViewById(R.id.choice_cancel);
		Button ok = (Button) dialog.findViewById(R.id.choice_ok);
		TextView textView = (TextView) dialog.findViewById(R.id.atw_title_text);
		textView.setText(context.getString(R.string.cycle_dialog_title));
		WheelView wv = (WheelView) dialog.findViewById(R.id.wheel_view_wv);
		wv.setWheelAdapter(new com.dorbevan.controll.wheel.adapter.TextWheelAdapter<>(context));
		wv.setSkin(WheelView.Skin.Holo);
		wv.setWheelData(items);
		wv.setWheelSize(5);
		wv.setExtraText("s", Color.BLACK, 40, 70);
		wv.setSkin(WheelView.Skin.None);
		if (selectedIndex != -1) {
			wv.setSelection(selectedIndex);
		}
		WheelView.WheelViewStyle wvs = new WheelView.WheelViewStyle();
		wvs.selectedTextSize = 15;
		wvs.textColor = Color.parseColor("#4a4a4a");
		wvs.textSize = 15;
		wvs.backgroundColor = 0xFFFFFFFF;
		wv.setStyle(wvs);

		dialog.setCanceledOnTouchOutside(true);
		cancel.setOnClickListener(new IntCancelClickListener(this));
		ok.setOnClickListener(new IntConfirmClickListener(this, wv));
		return this;
	}

	/**
	 * Shows the dialog at the bottom at the ScreenUtils screen width, only when it exists and is
	 * not already visible.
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
