/*
 * Holds one campaign parsed by Gson: id, name, HTML description, image names and URLs in three
 * sizes, start and expire dates, sale-ends text and a login flag. The description is stored as raw
 * HTML and turned into a Spanned on every read. The constructor presets both dates so they are
 * non-null until parsing overwrites them.
 */
package com.cyrovel.lib.entity.home;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Campaign implements Serializable {

	private static final long serialVersionUID = 8430838332646879739L;

	@SerializedName("CampaignId")
	private int mCampaignId;
	@SerializedName("CampaignName")
	private String mCampaignName;
	@SerializedName("CampaignDescription")
	private String mCampaignDescription;
	@SerializedName("ImageName")
	private String mImageName;
	/**
	 * The dates are parsed by Gson's date handling, so the JSON text must fit the format the Gson
	 * instance is set up with.
	 */
	@SerializedName("StartTime")
	private Date mStartTime;
	@SerializedName("ExpireTime")
	private Date mExpireTime;
	/**
	 * Has a getter but no setter, so only deserialization fills it.
	 */
	@SerializedName("SaleEndsIn")
	private String mSaleEndsIn;
	
	@SerializedName("ImageUrl240")
	private String mImageUrl240;
	
	@SerializedName("ImageUrl300")
	private String mImageUrl300;

	@SerializedName("ImageUrl640")
	private String mImageUrl640;

	@SerializedName("IsNeedLogin")
	private boolean mIsNeedLogin;

	

	public String getSaleEndsIn() {
		return mSaleEndsIn;
	}

	public int getCampaignId() {
		return mCampaignId;
	}

	public void setCampaignId(int value) {
		mCampaignId = value;
	}

	public String getCampaignName() {
		return mCampaignName;
	}

	public void setCampaignName(String value) {
		mCampaignName = value;
	}

	/**
	 * Html.fromHtml runs on each call and builds a fresh Spanned. The raw string has a setter but
	 * no getter.
	 */
	public Spanned getCampaignDescription() {
		return Html.fromHtml(mCampaignDescription);
	}

	public void setCampaignDescription(String value) {
		mCampaignDescription = value;
	}

	public String getImageName() {
		return mImageName;
	}

	public void setImageName(String value) {
		mImageName = value;
	}

	public Date getStartTime() {
		return mStartTime;
	}

	public void setStartTime(Date value) {
		mStartTime = value;
	}

	public Date getExpireTime() {
		return mExpireTime;
	}

	public void setExpireTime(Date value) {
		mExpireTime = value;
	}

	public String getImageUrl240() {
		return mImageUrl240;
	}

	public void setImageUrl240(String mImageUrl240) {
		this.mImageUrl240 = mImageUrl240;
	}

	public String getImageUrl300() {
		return mImageUrl300;
	}

	public void setImageUrl300(String mImageUrl300) {
		this.mImageUrl300 = mImageUrl300;
	}

	public String getImageUrl640() {
		return mImageUrl640;
	}

	public void setImageUrl640(String mImageUrl640) {
		this.mImageUrl640 = mImageUrl640;
	}

	/**
	 * Returns the flag read from "IsNeedLogin"; false when absent.
	 */
	public boolean isIsNeedLogin() {
		return mIsNeedLogin;
	}

	public void setIsNeedLogin(boolean isNeedLogin) {
		this.mIsNeedLogin = isNeedLogin;
	}

	/**
	 * Gson calls this no-arg constructor before filling fields, so a date key absent from the JSON
	 * leaves the epoch value of 0 ms instead of null.
	 */
	public Campaign() {
		super();
		mExpireTime = new Date(0);
		mStartTime = new Date(0);
	}

}
