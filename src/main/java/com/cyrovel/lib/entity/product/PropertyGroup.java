/*
 * Pairs a string key with a list of item properties that carry item numbers, and has no
 * SerializedName keys.
 */
package com.cyrovel.lib.entity.product;

import com.cyrovel.lib.entity.home.ItemPropertyWithItemNumbers;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyGroup implements Serializable
{
	private static final long serialVersionUID = -6570243587630268314L;
	
	private String mKey;
	private ArrayList<ItemPropertyWithItemNumbers> mValue;

	/**
	 * return key
	 * @return String
	 */
	public String getKey() 
	{
		return mKey;
	}
	
	public void setKey(String value) 
	{
		mKey = value;
	}
	
	/**
	 * return value
	 * @return ArrayList<ItemPropertyWithItemNumbers>
	 */
	public ArrayList<ItemPropertyWithItemNumbers> getValue() 
	{
		return mValue;
	}
	
	public void setValue(ArrayList<ItemPropertyWithItemNumbers> value)
	{
		mValue = value;
	}
	
	/**
	 * Starts mValue as an empty list, so getValue returns a list rather than null until setValue
	 * replaces it. Passing null to setValue brings the null back.
	 */
	public PropertyGroup()
	{
		setValue(new ArrayList<ItemPropertyWithItemNumbers>());
	}
}
