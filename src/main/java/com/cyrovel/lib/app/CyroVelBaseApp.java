/*
 * Application base class that records version and package details in static fields at startup. It
 * also sets up a file cache, an image-URL helper and the global ImageLoader. The static getters
 * return null until onCreate has run. The nested downloader percent-encodes image URLs before
 * opening HTTP connections.
 */
package com.cyrovel.lib.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class CyroVelBaseApp extends Application {

	public static class FixedImageDownloader extends BaseImageDownloader {

			public FixedImageDownloader(Context context) {
				super(context);
			}

			@Override
			protected HttpURLConnection createConnection(String url) throws IOException {
				// Characters in this allow-list pass through unchanged, and others such as spaces
				// are percent-encoded. Because '%' is kept, sequences that are already escaped are
				// not encoded twice.
				String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%$");
				HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
				conn.setConnectTimeout(connectTimeout);
				conn.setReadTimeout(readTimeout);
				return conn;
			}
	}

	/**
	 * These static fields are filled in onCreate. The version fields stay null if the package
	 * lookup fails.
	 */
	private static String version ;
	private static String versionName;
	private static String packageName;
	private static File fileDir;
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			version = "Newegg Android app " + versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		fileDir = getFilesDir();
		// Initialize MyFileCache.
		MyFileCache.install(getApplicationContext());
		// The returned value is discarded here.
		MyFileCache.getInstance().getVersionCode();
		// Initialize ImageLoader with configuration.
		CyroVelBaseApp.initImageLoader(getApplicationContext());

		ImageUrlUtil.install(this);
		packageName = getPackageName();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static String getVersion() {
		return version;
	}

	public static File getFileDir() {
		return fileDir;
	}

	public static void initImageLoader(Context context) {
		// Three download threads, a 2 MB weak-reference memory cache and a 30 MB disc cache. Only
		// one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(3)
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.discCacheSize(30 * 1024 * 1024)
				.imageDownloader(
						new FixedImageDownloader(context)).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public static String getAppVersion() {
		return versionName;
	}

	public static String getAppPackageName() {
		return packageName;
	}


}
