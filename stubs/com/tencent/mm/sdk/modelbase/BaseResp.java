/*
 * Stand-in for the WeChat OpenSDK's BaseResp (not served): the base of an answer that arrives
 * through IWXAPI.handleIntent. errCode 0 means success.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    /**
     * Reads the common fields from the extras of the intent that carries the answer.
     */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        errStr = bundle.getString("errStr");
        transaction = bundle.getString("transaction");
    }
}
