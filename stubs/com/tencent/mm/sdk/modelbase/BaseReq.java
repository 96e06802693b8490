/*
 * Stand-in for the WeChat OpenSDK's BaseReq (not served): the base of a request the app hands to
 * IWXAPI.sendReq. Only what the app uses.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /**
     * Caller-chosen id of the request, returned unchanged in the response.
     */
    public String transaction;
}
