/*
 * Holds one deal parsed by Gson. A deal points either to a single item or to a campaign, as named
 * by the item-type constants, and has an image size, a priority and a start and expire time. The
 * constructor presets both times to the epoch so that DealComparator can compare start times
 * without null checks when a key is absent.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Deal implements Serializable {

	private static final long serialVersionUID = 8485970850796957116L;
	/**
	 * Compared against getImageSize(); DealComparator sorts bigger values first, so 1 ranks before
	 * 0.
	 */
	public static final int IMAGE_SIZE_SMALL = 0;
	public static final int IMAGE_SIZE_BIG = 1;

	/**
	 * Compared against getItemType(); both mItem and mCampaign exist, and this value tells which
	 * one applies.
	 */
	public static final int ITEM_TYPE_CAMPAIN = 0;
	public static final int ITEM_TYPE_SINGLE_ITEM = 1;

	@SerializedName("Priority")
	private int mPriority;
	@SerializedName("ImageSize")
	private int mImageSize;
	@SerializedName("ItemType")
	private int mItemType;
	@SerializedName("ExpireTime")
	private Date mExpireTime;
	@SerializedName("StartTime")
	private Date mStartTime;

	@SerializedName("Item")
	private ItemBase mItem;
	@SerializedName("Campaign")
	private Campaign mCampaign;

	public int getPriority() {
		return mPriority;
	}

	public void setPriority(int value) {
		mPriority = value;
	}

	public int getImageSize() {
		return mImageSize;
	}

	public void setImageSize(int value) {
		mImageSize = value;
	}

	public int getItemType() {
		return mItemType;
	}

	public void setItemType(int value) {
		mItemType = value;
	}

	public ItemBase getItem() {
		return mItem;
	}

	public void setItem(ItemBase value) {
		mItem = value;
	}

	public Campaign getCampaign() {
		return mCampaign;
	}

	public void setCampaign(Campaign value) {
		mCampaign = value;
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

	/**
	 * Returns the device clock at each call; it is not stored and not serialized.
	 */
	public Date getCurrentDateTime() {
		return new Date();
	}

	public Deal() {
		super();
		mExpireTime = new Date(0);
		mStartTime = new Date(0);
	}

}
