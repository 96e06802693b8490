/*
 * Stand-in for the WeChat OpenSDK's IWXAPIEventHandler (not served): receives the requests and
 * answers that IWXAPI.handleIntent finds in an intent (WXEntryActivity).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
