/*
 * Declares only an annotated parameter entity with public loginId, session and zipver fields,
 * where zipver starts as an empty string. It overrides none of the body, parameter or parse
 * methods that the other requests in this package override.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.URLBuilder;

public class UpdateRequest extends BasePostRequest<Object> {

    @URLBuilder.Path(host = "http://upgrade.vendor.example/upgrade/", url = "update_apks/v1/get_conf")
    class UpdateRequestParam extends BaseParamEntity {
        public String loginId;
        public String session;
        public String zipver = "";
    }
}
