/*
 * Cancel-button handler for FrequencyWheelDialog: closes the owner's dialog, then calls onCancel
 * on the owner's TextCallback when one is set.
 */
package com.dorbevan.common;

import android.view.View;

class FrequencyCancelClickListener implements View.OnClickListener {
	final FrequencyWheelDialog owner;

	FrequencyCancelClickListener(FrequencyWheelDialog owner) {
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
