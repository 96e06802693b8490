/*
 * OK-button handler for IntWheelDialog: dismisses the dialog and passes the selected wheel item, a
 * String built by loadItems, to the owner's TextCallback if set.
 */
package com.dorbevan.common;

import android.view.View;

import com.dorbevan.controll.widget.wheelview.widget.WheelView;

class IntConfirmClickListener implements View.OnClickListener {
	final IntWheelDialog owner;
	final WheelView wheelView;
	IntConfirmClickListener(IntWheelDialog owner, WheelView wheelView) {
		this.owner = owner;
		this.wheelView = wheelView;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		if (owner.listener != null) {
			owner.listener.onTextEntered((String) wheelView.getSelectionItem());
		}
	}
}
