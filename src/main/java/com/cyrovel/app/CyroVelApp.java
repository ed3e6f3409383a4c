package com.cyrovel.app;

import android.content.Context;

import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.lib.app.CyroVelBaseApp;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.manager.ApplicationManager;

public class CyroVelApp extends CyroVelBaseApp {

	/**
	 * A store server to use instead of the production hosts, as "http://host:port/"; the stand-in
	 * server in stubs/ sets it.
	 */
	public static final String SERVER_PROPERTY = "cyrovel.server";

	private static Context sContext;

	@Override
	public void onCreate() {
		HttpConfig.setServicType(HttpConfig.ServiceType.ProductionRelease);
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null) {
			HttpConfig.HOST_WWW = server + "api/";
			HttpConfig.HOST_SSL = server + "api/";
			HttpConfig.HOST_WWW_NEWEGG = server;
		}
		super.onCreate();
		sContext = getApplicationContext();
		ApplicationManager.getInstance().init(sContext);
		LoginManager.getInstance().restoreLoginResult();
	}

	public static Context getContext() {
		return sContext;
	}
}
