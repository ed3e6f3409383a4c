/*
 * Groups one campaign page as parsed by Gson: the campaign, a list of items, a total count and
 * sub-category entries, each with a plain getter and setter.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CampaignPage implements Serializable {

	private static final long serialVersionUID = 8474988205469403538L;

	@SerializedName("Campaign")
	private Campaign mCampaign;
	@SerializedName("Items")
	private List<ItemBase> mItems;
	/**
	 * Read from its own key rather than computed from mItems, so it can differ from the list size,
	 * for example when the page holds only some of the items.
	 */
	@SerializedName("TotalCount")
	private int mTotalCount;
	
	@SerializedName("SubCategoryList")
	private List<CampaignCategoryInfo> mSubCategoryList;

	public Campaign getCampaign() {
		return mCampaign;
	}

	public void setCampaign(Campaign value) {
		mCampaign = value;
	}

	public List<ItemBase> getItems() {
		return mItems;
	}

	public void setItems(List<ItemBase> value) {
		mItems = value;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public void setTotalCount(int value) {
		mTotalCount = value;
	}
	
	public List<CampaignCategoryInfo> getSubCategoryList() {
		return mSubCategoryList;
	}

	public void setSubCategoryList(List<CampaignCategoryInfo> subCategoryList) {
		this.mSubCategoryList = subCategoryList;
	}
}
