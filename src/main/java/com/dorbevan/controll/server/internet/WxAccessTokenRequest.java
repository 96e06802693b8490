/*
 * Builds a GET request to the WeChat OAuth access-token endpoint. setAccessParams fills the public
 * fields of WxAccessParam, and getParamEntity returns that object as the query parameters together
 * with the fixed ent value. parse wraps the reply in TokenResponse.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseGetRequest;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;

public class WxAccessTokenRequest extends BaseGetRequest<TokenResponse> {

    /**
     * One parameter object lives for the whole request, so setAccessParams must run before
     * sending, and later calls overwrite earlier values.
     */
    private WxAccessParam accessParam = new WxAccessParam();

    public void setAccessParams(String appid, String secret, String code, String grant_type) {
        accessParam.appid = appid;
        accessParam.secret = secret;
        accessParam.code = code;
        accessParam.grant_type = grant_type;
    }


    @Override
    public ParamEntity getParamEntity() {
        return accessParam;
    }

    @Override
    public TokenResponse parse(String s) throws JSONException {
        TokenResponse tokenResponse = new TokenResponse();
        tokenResponse.parse(s);
        return tokenResponse;
    }

    @URLBuilder.Path(host = "https://api.weixin.qq.com/sns/", url = "oauth2/access_token")
    public class WxAccessParam extends BaseParamEntity {
        public String appid;
        public String secret;
        public String code;
        public String grant_type;
        public String ent = "-1";

    }
}
