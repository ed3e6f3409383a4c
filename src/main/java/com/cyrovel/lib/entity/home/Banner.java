/*
 * Holds one home-page banner parsed by Gson, with its display fields, the raw href and a nested
 * href specification. getHrefType combines the specification's type with the href to pick one of
 * the link constants, or -1. The source-type constants are only for comparing against the value
 * read from "SourceType"; nothing here converts it.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.util.StringUtil;

import java.io.Serializable;

public class Banner implements Serializable {

	private static final long serialVersionUID = -4845860490226361568L;
	/**
	 * Compared against getSourceType(); the value comes straight from the JSON, so other numbers
	 * can appear.
	 */
	public static final int SOURCE_TYPE_IMAGE = 0;
	public static final int SOURCE_TYPE_FALSH = 1;
	public static final int SOURCE_TYPE_IFRAME = 2;
	public static final int SOURCE_TYPE_HTML_CODE = 3;
	/**
	 * Returned by getHrefType, which adds -1 for no recognized link.
	 */
	public static final int BANNER_HREF_TYPE_SINGLE_ITEM = 0;
	public static final int BANNER_HREF_TYPE_CAMPAIN = 1;
	public static final int BANNER_HREF_TYPE_URL = 2;

	@SerializedName("BannerId")
	private int mBannerId;
	@SerializedName("HrefSpecification")
	private BannerHrefScification mBannerHrefScification;
	@SerializedName("Title")
	private String mTitle;
	@SerializedName("Href")
	private String mHref;
	@SerializedName("SourceType")
	private int mSourceType;
	@SerializedName("ClickEventScript")
	private String mClickEventScript;
	@SerializedName("Width")
	private int mWidth;
	@SerializedName("Height")
	private int mHeight;
	@SerializedName("Target")
	private String mTarget;
	@SerializedName("Source")
	private String mSource;
	@SerializedName("Priority")
	private int mPriority;
	@SerializedName("Alt")
	private String mAlt;
	
	public BannerHrefScification getBannerHrefScification() {
		return mBannerHrefScification;
	}

	public void setBannerHrefScification(BannerHrefScification bannerHrefScification) {
		mBannerHrefScification = bannerHrefScification;
	}

	public int getBannerId() {
		return mBannerId;
	}

	public void setBannerId(int value) {
		mBannerId = value;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String value) {
		mTitle = value;
	}

	public String getHref() {
		return mHref;
	}

	/**
	 * Checks the specification type first, so a "product" or "campaign" spec wins even when the
	 * href is a URL. The URL test runs only for other types. For example, a "campaign" spec
	 * returns 1, and any other type with a URL href returns 2.
	 */
	public int getHrefType() {
		if (mBannerHrefScification != null) {
			if (mBannerHrefScification.getType().equals("product"))
				return BANNER_HREF_TYPE_SINGLE_ITEM;
			else if (mBannerHrefScification.getType().equals("campaign"))
				return BANNER_HREF_TYPE_CAMPAIN;
			else if(StringUtil.isUrl(mHref))
				return BANNER_HREF_TYPE_URL;
		}
		
		// Reached when there is no specification at all, even if mHref is a URL, or when no case
		// matched.
		return -1;
	}
	
	/**
	 * Reads the value straight from the href specification object.
	 */
	public String getBannerHrefSource() {
		return mBannerHrefScification.getValue();		
	}

	public void setHref(String value) {
		mHref = value;
	}

	public int getSourceType() {
		return mSourceType;
	}

	public void setSourceType(int value) {
		mSourceType = value;
	}

	public String getClickEventScript() {
		return mClickEventScript;
	}

	public void setClickEventScript(String value) {
		mClickEventScript = value;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int value) {
		mWidth = value;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int value) {
		mHeight = value;
	}

	public String getTarget() {
		return mTarget;
	}

	public void setTarget(String value) {
		mTarget = value;
	}

	public String getSource() {
		return mSource;
	}

	public void setSource(String value) {
		mSource = value;
	}

	public int getPriority() {
		return mPriority;
	}

	public void setPriority(int value) {
		mPriority = value;
	}

	public String getAlt() {
		return mAlt;
	}

	public void setAlt(String value) {
		mAlt = value;
	}

}
