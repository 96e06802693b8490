/*
 * Stand-in for the QQ SDK's UserInfo (not served). There is no QQ service here, so getUserInfo
 * reports an error to its listener at once.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Always fails at once, where the QQ SDK fetches the profile.
     */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ service is not available", null));
        }
    }
}
