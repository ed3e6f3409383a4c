/*
 * Gson-mapped group of specification rows: the group name from GroupName and its SpecProperty
 * entries from the key Property, with getters and setters.
 */
package com.cyrovel.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpecGroup implements Serializable
{
	private static final long	serialVersionUID	= 1212910901549711972L;
	
	@SerializedName("GroupName")
	private String				mGroupName;
	
	/**
	 * The JSON key is singular although the field holds a list. It must stay as the server sends
	 * it, or Gson leaves the list null.
	 */
	@SerializedName("Property")
	private List<SpecProperty>	mProperties;
	
	public String getGroupName()
	{
		return mGroupName;
	}
	
	public void setGroupName(String groupName)
	{
		this.mGroupName = groupName;
	}
	
	public List<SpecProperty> getProperties()
	{
		return mProperties;
	}
	
	public void setProperties(List<SpecProperty> properties)
	{
		this.mProperties = properties;
	}
}
