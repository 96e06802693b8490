/*
 * Stand-in for the WeChat OpenSDK's IWXAPI (not served): the handle to the WeChat app. Only the
 * members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * @return false when the request could not be handed to WeChat
     */
    boolean sendReq(BaseReq req);

    /**
     * @return true when the intent carried an answer, which then went to handler
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
