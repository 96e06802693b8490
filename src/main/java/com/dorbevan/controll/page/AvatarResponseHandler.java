/*
 * Handles the server reply to an avatar upload for UserCenterFragment, using that fragment's
 * loadingDialog and avatarView directly. On a 2000 status it shows the returned image as a circle,
 * saves the URL into the stored user record and calls MainActivity.loadAvatar. A refused status or
 * a transport failure only dismisses the dialog and shows a failure toast. Both callbacks return
 * early once the fragment is detached, so no view of a closed page is touched.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.CircleTransformation;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.UploadHeadResponse;
import com.squareup.picasso.Picasso;

class AvatarResponseHandler extends ResponseHandler<UploadHeadResponse> {

    final UserCenterFragment fragment;

    AvatarResponseHandler(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UploadHeadResponse response, boolean isFromCache) {
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        // A refused upload keeps the stored avatar.
        if (response.getServiceStatus() != 2000) {
            ToastUtils.showShort(fragment.getString(R.string.upload_head_failed));
            return;
        }
        // The default photo is both the placeholder and the error image, and fit() sizes the load
        // to avatarView.
        Picasso.with(fragment.getActivity()).load(response.headImgUrl).transform(new CircleTransformation()).placeholder(R.drawable.default_photo).error(R.drawable.default_photo).fit().into(fragment.avatarView);
        VehicleRecord info = UserInfoHelper.getInstance(fragment.getActivity()).getUserInfo();
        String url = response.headImgUrl;
        // The URL is stored through setVin and saved before loadAvatar runs; the cast below needs
        // the host activity to be a MainActivity.
        info.setVin(url);
        UserInfoHelper.getInstance(fragment.getActivity()).saveUserInfo(info);
        ToastUtils.showShort(fragment.getString(R.string.upload_head_success));
        ((MainActivity) fragment.getActivity()).loadAvatar();
    }

    @Override
    public void onFailure(int statusCode) {
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        ToastUtils.postShortToast(fragment.getString(R.string.upload_head_failed));
    }
}
