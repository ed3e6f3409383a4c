package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a banner leads: Type "product" (Value is an item number), "campaign" (Value is a campaign
 * id) or anything else (the banner's Href).
 */
public class BannerHrefScification implements Serializable {

	private static final long serialVersionUID = -8887041220672890750L;

	@SerializedName("Type")
	private String mType;

	@SerializedName("Value")
	private String mValue;

	public String getType() {
		return mType;
	}

	public String getValue() {
		return mValue;
	}
}
