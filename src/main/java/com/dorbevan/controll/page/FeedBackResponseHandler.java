/*
 * Reply handler for a feedback submission. The fragment's submitting flag is cleared on every
 * outcome so another submission can start.
 */
package com.dorbevan.controll.page;

import android.util.Log;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.PassthroughResponse;

class FeedBackResponseHandler extends ResponseHandler<PassthroughResponse> {
    final FeedBackFragment feedBackFragment;

    FeedBackResponseHandler(FeedBackFragment feedBackFragment2) {
        this.feedBackFragment = feedBackFragment2;
    }

    @Override
    public void onSuccess(PassthroughResponse data, boolean fromCache) {
        this.feedBackFragment.submitting = false;
        Log.e("TAG", "获取到服务端返回status:" + data.getServiceStatus());
        // Only status 2000 toasts and leaves the page; any other status just clears the flag and
        // logs the status.
        if (data.getServiceStatus() == 2000) {
            Log.e("TAG", "反馈发送成功");
            ToastUtils.postShortToast(this.feedBackFragment.getString(R.string.alert_setting_feedback_submitok));
            this.feedBackFragment.goBack();
        }
    }


    @Override
    public void onFailure(int errorCode) {
        this.feedBackFragment.submitting = false;
        Log.e("TAG", "反馈发送失败");
        // On network failure the page stays open, so the user can submit again.
        ToastUtils.postShortToast(this.feedBackFragment.getString(R.string.network_error));
    }
}
