/*
 * Chooses which pre-sized server image URL to load for a display size in dp, scaling the choice by
 * the screen density that install saves. install must run first; until then the scale stays 1.0
 * and the lowest-density branch is taken. The two overloads serve two entity types whose available
 * sizes differ, so the same ImageSize can map to different paths in each.
 */
package com.cyrovel.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.lib.entity.common.UIImageInfoEntity;

/*
 * 图片url处理工具类
 */
public class ImageUrlUtil {
	/**
	 * Held statically after install; only used there to read display metrics.
	 */
	private static Context mContext = null;
	/**
	 * Android density factor, for example 1.0 at mdpi, 1.5 at hdpi and 2.0 at xhdpi; the
	 * thresholds 1.3 and 2 below compare against it.
	 */
	private static float s_Scale = 1.0f;//显示尺寸比例
	
	/**
	 * A null context throws NullPointerException when its resources are read.
	 */
	public static void install(Context context) {
		mContext = context;
		 DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		 s_Scale = dm.density;
	}
	
	/**
	 * Example at density 1.5: size_125dp gives the 300 path, size_180dp the 300 path and
	 * size_300dp the 640 path; size_35dp, size_60dp and size_100dp fall to the default 300 path.
	 */
	public static String getImageUrl(ImageInfoEntity imageInfo, ImageSize imgSize) {
		String url = null;

		switch (imgSize) {
		case size_125dp:
			if(s_Scale >= 1.3) {//High density显示300px的图片
				url = imageInfo.getPathSize300();
			} else {//普通density显示125px的图片
				url = imageInfo.getPathSize125();
			}
			break;
		case size_180dp:
			// Strictly above 2, so a density of exactly 2.0 still gets the 300 path here.
			if(s_Scale > 2) {//High density显示640px的图片
				url = imageInfo.getPathSize640();
			} else {//普通density显示300px的图片
				url = imageInfo.getPathSize300();
			}
			break;
		case size_300dp:
			if(s_Scale >= 1.3) {//High density显示640px的图片
				url = imageInfo.getPathSize640();
			} else {//普通density显示300px的图片
				url = imageInfo.getPathSize300();
			}
			break;
		case size_640dp:
			url = imageInfo.getPathSize640();
			break;
		case size_1280dp:
			url = imageInfo.getPathSize1280();
			break;
		default:
			url = imageInfo.getPathSize300();
			break;
		}
		
		return url;
	}

	/**
	 * Uses three tiers: density 2 and up, 1.3 up to 2, and below 1.3; at 1.5, size_60dp gives the
	 * 100 path. size_1280dp hits the default branch and returns null, and a null size throws
	 * NullPointerException at the switch.
	 */
	public static String getImageUrl(UIImageInfoEntity imageInfo, ImageSize imgSize) {
		String url = null;

		switch (imgSize) {
		case size_35dp:
			if(s_Scale >= 2) {
				url = imageInfo.getPathSize100();
			} else if(s_Scale >= 1.3) {
				url = imageInfo.getPathSize60();
			} else {
				url = imageInfo.getPathSize35();
			}
			break;
		case size_60dp:
			if(s_Scale >= 2) {
				url = imageInfo.getPathSize125();
			} else if(s_Scale >= 1.3) {
				url = imageInfo.getPathSize100();
			}  else {
				url = imageInfo.getPathSize60();
			}
			break;
		// Both upper tiers give the 180 path, so only densities below 1.3 get the 100 path.
		case size_100dp:
			if(s_Scale >= 2) {
				url = imageInfo.getPathSize180();
			} else if(s_Scale >= 1.3) {
				url = imageInfo.getPathSize180();
			}  else {
				url = imageInfo.getPathSize100();
			}
			break;
		case size_125dp:
			if(s_Scale >= 2) {
				url = imageInfo.getPathSize300();
			} else if(s_Scale >= 1.3) {
				url = imageInfo.getPathSize180();
			}  else {
				url = imageInfo.getPathSize125();
			}
			break;
		case size_180dp:
			if(s_Scale >= 1.3) {
				url = imageInfo.getPathSize300();
			}  else {
				url = imageInfo.getPathSize180();
			}
			break;
		case size_300dp:
			if(s_Scale >= 1.3) {
				url = imageInfo.getPathSize640();
			}  else {
				url = imageInfo.getPathSize300();
			}
			break;
		case size_640dp:
			url = imageInfo.getPathSize640();
			break;
		default:
			break;
		}
		
		return url;
	}
	
	//图片显示尺寸
	public static enum ImageSize {
		size_35dp,
		size_60dp,
		size_100dp,
		size_125dp,
		size_180dp,
		size_300dp,
		size_640dp,
		size_1280dp
	}
	
}
