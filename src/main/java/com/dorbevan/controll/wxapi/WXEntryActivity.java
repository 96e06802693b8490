/*
 * An Activity that receives the results WeChat sends back to the app. It hands each intent to the
 * SDK's handleIntent with itself as handler, and the SDK then calls onReq or onResp. Every path
 * ends in finish(), so the screen lives only while one answer is passed on. onNewIntent handles an
 * intent delivered to an instance that is still open.
 */
package com.dorbevan.controll.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.account.wechat.WxApi;
import com.dorbevan.controll.account.wechat.WxLogin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns its answers to &lt;package&gt;.wxapi.WXEntryActivity. The sign-in answer goes on to
 * WxLogin, then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, not the one that started
        // the activity.
        setIntent(intent);
        handleWxIntent(intent);
    }

    /**
     * An intent without a WeChat answer only closes the screen.
     */
    private void handleWxIntent(Intent intent) {
        if (!WxApi.getInstance().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that start in WeChat are not handled; the screen just closes.
        finish();
    }

    /**
     * A sign-in answer goes to WxLogin.onAuthResponse; any other kind counts as an auth error.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only the error code is logged, before the answer is passed on.
        AILog.d("WXEntryActivity", "onResp errCode:" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            WxLogin.getInstance().onAuthResponse((SendAuth.Resp) resp);
        } else {
            WxLogin.getInstance().onAuthError();
        }
        finish();
    }
}
