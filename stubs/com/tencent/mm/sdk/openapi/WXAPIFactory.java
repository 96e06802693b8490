/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory (not served). The IWXAPI it makes talks to no
 * WeChat app: sendReq answers false (WeChat not installed) unless wxAppInstalled is set, and
 * handleIntent turns an intent whose extras hold "code" into a SendAuth.Resp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    /**
     * Whether the stand-in acts as if WeChat were installed; false on a plain phone.
     */
    public static boolean wxAppInstalled = false;

    private WXAPIFactory() {
    }

    /**
     * The context and app id are ignored.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    private static class StandInApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return wxAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return wxAppInstalled;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            // Any intent with a code extra counts as a sign-in answer; the OpenSDK checks its
            // command type instead.
            if (extras == null || !extras.containsKey("code")) {
                return false;
            }
            handler.onResp(new SendAuth.Resp(extras));
            return true;
        }
    }
}
