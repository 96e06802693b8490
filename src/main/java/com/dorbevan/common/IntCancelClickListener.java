/*
 * Cancel-button handler for IntWheelDialog: dismisses the dialog, then calls the owner's
 * TextCallback.onCancel if set.
 */
package com.dorbevan.common;

import android.view.View;

class IntCancelClickListener implements View.OnClickListener {
	final IntWheelDialog owner;
	IntCancelClickListener(IntWheelDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		if (owner.listener != null) {
			owner.listener.onCancel();
		}
	}
}
