/*
 * Wraps the Universal Image Loader singleton with three preset option sets and several display
 * overloads. The option sets differ in placeholder image and fade; each one caches in memory and
 * on disk. Each overload passes its arguments to the same loader instance and skips the load
 * silently when a required argument is null. The library expects the singleton to be initialized
 * with a configuration before images are displayed.
 */
package com.cyrovel.lib.util;

import android.widget.ImageView;

import com.cyrovel.lib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * image loader operation
 */
public class ImageLoaderUtil {

	/**
	 * Taken once at class load; every display overload and getImageLoader use this one instance.
	 */
	private static ImageLoader mImageLoader = ImageLoader.getInstance();
	
	//大小板块默认的Options
	public static DisplayImageOptions mBigDisplayImageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.banner_defalut_img)
	.showImageForEmptyUri(R.drawable.banner_defalut_img) 
	.showImageOnFail(R.drawable.banner_defalut_img) 
	.displayer(new FadeInBitmapDisplayer(400))
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.build(); 
	
	//普通Default Options
	public static DisplayImageOptions mDefaultDisplayImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.loadingimg)
			.showImageForEmptyUri(R.drawable.loadingimg) 
			.showImageOnFail(R.drawable.loadingimg) 
			.displayer(new FadeInBitmapDisplayer(400))
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build(); 
	
	/**
	 * Same banner placeholder as the big options but with no displayer set, so loaded images
	 * appear without the 400 ms fade.
	 */
	public static DisplayImageOptions mNoFadeInDisplayImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.banner_defalut_img)
			.showImageForEmptyUri(R.drawable.banner_defalut_img)
			.showImageOnFail(R.drawable.banner_defalut_img)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build(); 
	
	/**
	 * Gives callers the shared instance for loader calls these helpers do not wrap.
	 */
	public static ImageLoader getImageLoader() {
		return mImageLoader;
	}
	
	/**
	 * Uses the loading placeholder with fade and no listener; the four-argument overload drops the
	 * call if the URL or view is null.
	 */
	public static void displayImage(final String imgUrl, final ImageView imageView) {
		displayImage(imgUrl, imageView, mDefaultDisplayImageOptions);
	}
	
	public static void displayImage(final String imgUrl, final ImageView imageView, final DisplayImageOptions displayImageOptions) {
		displayImage(imgUrl, imageView, displayImageOptions,null);
	}
	
	/**
	 * Always uses the default options; with a null URL or view nothing loads and the listener is
	 * never called.
	 */
	public static void displayImage(final String imgUrl, final ImageView imageView, final ImageLoadingListener listener) {
		if (imgUrl != null && imageView != null) {
			mImageLoader.displayImage(imgUrl, imageView, mDefaultDisplayImageOptions, listener);
		}
	}

	/**
	 * The call is dropped when any of URL, view or options is null, so no placeholder is set
	 * either.
	 */
	public static void displayImage(final String imgUrl, final ImageView imageView, final DisplayImageOptions displayImageOptions,
			final ImageLoadingListener listener) {
		if (imgUrl != null && imageView != null && displayImageOptions != null) {
			mImageLoader.displayImage(imgUrl, imageView, displayImageOptions, listener);
		}
	}
}
