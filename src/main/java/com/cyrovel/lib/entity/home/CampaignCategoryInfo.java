package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sub-category of a campaign page; its ID is sent back as subCategoryID.
 */
public class CampaignCategoryInfo implements Serializable {

	private static final long serialVersionUID = -1521956136085806028L;

	@SerializedName("ID")
	private int mID;

	@SerializedName("Name")
	private String mName;

	public int getID() {
		return mID;
	}

	public String getName() {
		return mName;
	}
}
