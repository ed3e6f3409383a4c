package com.cyrovel.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Warning entry from Item's Warnings list, filled by Gson. The id key is spelled "WaringID" and
 * must stay that way: Gson matches keys exactly, so correcting the spelling would leave mWaringID
 * at 0. Int fields stay 0 when their key is absent.
 */
public class Warning implements Serializable
{
	private static final long	serialVersionUID	= 2074610125742063763L;

	/**
	 * warning id
	 */
	@SerializedName("WaringID")
	private int					mWaringID;
	/**
	 * warning title
	 */
	@SerializedName("WebTitle")
	private String				mWebTitle;
	/**
	 * warning type id
	 */
	@SerializedName("WarningTypeID")
	private int					mWarningTypeID;
	/**
	 * warning content
	 */
	@SerializedName("WebDescription")
	private String				mWebDescription;
	/**
	 * seller warning content
	 */
	@SerializedName("SellerPortalDescription")
	private String				mSellerPortalDescription;
	/**
	 * warning group id
	 */
	@SerializedName("GroupID")
	private int					mGroupID;
	
	/**
	 * return WaringID
	 * @return int
	 */
	public int getWaringID()
	{
		return mWaringID;
	}

	public void setWaringID(int value)
	{
		mWaringID = value;
	}

	/**
	 * return WebTitle
	 * @return String
	 */
	public String getWebTitle()
	{
		return mWebTitle;
	}

	public void setWebTitle(String value)
	{
		mWebTitle = value;
	}

	/**
	 * return WarningTypeID
	 * @return int
	 */
	public int getWarningTypeID()
	{
		return mWarningTypeID;
	}

	public void setWarningTypeID(int value)
	{
		mWarningTypeID = value;
	}

	/**
	 * return WebDescription
	 * @return String
	 */
	public String getWebDescription()
	{
		return mWebDescription;
	}

	public void setWebDescription(String value)
	{
		mWebDescription = value;
	}

	/**
	 * return SellerPortalDescription
	 * @return String
	 */
	public String getSellerPortalDescription()
	{
		return mSellerPortalDescription;
	}

	public void setSellerPortalDescription(String value)
	{
		mSellerPortalDescription = value;
	}

	/**
	 * return GroupID
	 * @return int
	 */
	public int getGroupID()
	{
		return mGroupID;
	}

	public void setGroupID(int value)
	{
		mGroupID = value;
	}
}
