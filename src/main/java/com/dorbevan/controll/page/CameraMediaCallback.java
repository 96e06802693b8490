/*
 * Handles the result of a device command sent for CameraMediaFragment. Success closes the
 * fragment's loading dialog, posts the clear-photos success toast and returns from the page.
 * Failure closes the dialog and posts the failure toast only.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.controll.R;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.haotek.network.core.DeviceCommand;

class CameraMediaCallback extends DeviceCommand.CommandCallback {
	final CameraMediaFragment fragment;

	CameraMediaCallback(CameraMediaFragment cameraMediaFragment, Handler handler) {
		super(handler);
		this.fragment = cameraMediaFragment;
	}

	@Override
	public void onSuccess(DeviceCommand cmd) {
		// Both the non-null activity and isAdded are required, because getString needs an attached
		// fragment; a reply that arrives after the page has gone does nothing.
		if (fragment.getActivity() != null && fragment.isAdded()) {
			fragment.loadingHelper.dismiss();
			ToastUtils.postShortToast(fragment.getString(R.string.devices_pro_clear_photos_succ));
			fragment.goBack();
		}
	}

	@Override
	public void onFailure(DeviceCommand cmd, Exception e) {
		if (fragment.getActivity() != null && fragment.isAdded()) {
			fragment.loadingHelper.dismiss();
			ToastUtils.postShortToast(fragment.getString(R.string.devices_pro_clear_photos_fail));
		}
	}
}
