/*
 * Gson-mapped product overview that pairs the IsNewPage flag with the OverviewContent text, with
 * plain getters and setters and Java serialization support.
 */
package com.cyrovel.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OverviewInfo implements Serializable
{
	private static final long	serialVersionUID	= 3840044170590080194L;
	
	/**
	 * Stays false when the JSON has no IsNewPage key, because Gson leaves a missing primitive at
	 * its default.
	 */
	@SerializedName("IsNewPage")
	private boolean				mIsNewPage;
	
	@SerializedName("OverviewContent")
	private String				mOverviewContent;
	
	public boolean getIsNewPage()
	{
		return mIsNewPage;
	}
	
	public void setIsNewPage(boolean value)
	{
		mIsNewPage = value;
	}
	
	public String getOverviewContent()
	{
		return mOverviewContent;
	}
	
	public void setOverviewContent(String value)
	{
		mOverviewContent = value;
	}
}
