/*
 * OK-button handler for FrequencyWheelDialog: closes the dialog, then passes the wheel's selected
 * item, cast to String, to the owner's TextCallback if set. The listener is read at click time.
 */
package com.dorbevan.common;

import android.view.View;

import com.dorbevan.controll.widget.wheelview.widget.WheelView;

class FrequencyConfirmClickListener implements View.OnClickListener {
	final FrequencyWheelDialog owner;
	final WheelView wheelView;

	FrequencyConfirmClickListener(FrequencyWheelDialog owner, WheelView wheelView) {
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
