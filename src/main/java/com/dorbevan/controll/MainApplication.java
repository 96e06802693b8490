/*
 * Application entry point that stores itself in a static field and, when the process starts, sets
 * up crash reporting, analytics, the AiBase library, toasts, the HTTP layer and Picasso image
 * loading. The static reference is what ChatManager.getApplication returns, so it is null until
 * onCreate has run. A TLS socket factory helper and an X509 trust manager class are also declared
 * here.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.os.Build;

import com.dorbevan.aibase.AiBase;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.haotek.ApplicationHolder;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 类名称：MainApplication 类描述：手机app入口
 */
public class MainApplication extends Application {
	private static Application application;
	
	public static Application getApplication() {
		return application;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other setup, so code called below can already reach the application
		// through getApplication.
		application = this;
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		// The device serial number serves as the crash-report user id.
		CrashReport.setUserId(Build.SERIAL);
		AnalyticsTracker.initSdk(getApplication(), "D0001");
		AiBase.getInst().Init(this);
		AiBase.getInst().setIsPhone(true);
		AiBase.getInst().setChannel("D0001");
		ApplicationHolder.setApplication(this);
		// Each new toast cancels the one still showing.
		ToastUtils.setCancelPrevious(true);
		HttpTrigger.init(this);
		initPicasso();
	}


	private void initPicasso() {
		// Read, write and connect timeouts are each 20000 ms, i.e. 20 seconds.
		OkHttpClient
				client =
				new OkHttpClient.Builder().readTimeout(20000L, TimeUnit.MILLISECONDS).writeTimeout(20000L, TimeUnit.MILLISECONDS)
										  .connectTimeout(20000L, TimeUnit.MILLISECONDS).build();
		// Picasso's setSingletonInstance throws if a singleton already exists, so this must run
		// once and before any other code obtains the default instance.
		Picasso
				.setSingletonInstance(new Picasso.Builder(this).downloader(new OkHttpDownloader(client)).build());
	}
	
	/**
	 * Passing a null trust manager array makes SSLContext use the platform defaults; if
	 * getInstance or init throws, null is returned.
	 */
	private SSLSocketFactory createTrustedSocketFactory() {
		SSLSocketFactory sf = null;
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, (TrustManager[]) null, new SecureRandom());
			sf = sc.getSocketFactory();
		} catch (Exception e) {
			// the factory stays null
		}
		
		return sf;
	}
	
	/**
	 * Its checks return without throwing, so every certificate chain passes, and it reports an
	 * empty list of accepted issuers.
	 */
	public class TrustAllManager implements X509TrustManager {
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
		
		@Override
		public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
			//Trust Any Server
		}
		
		@Override
		public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
			// Trust Any Client
		}
	}
}
