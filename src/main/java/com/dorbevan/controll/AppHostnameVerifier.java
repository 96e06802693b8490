/*
 * Checks hostnames by handing each hostname and session to the platform's default
 * HttpsURLConnection verifier and returning its answer.
 */
package com.dorbevan.controll;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AppHostnameVerifier implements HostnameVerifier {
    final MainApplication application;

    AppHostnameVerifier(MainApplication application) {
        this.application = application;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
