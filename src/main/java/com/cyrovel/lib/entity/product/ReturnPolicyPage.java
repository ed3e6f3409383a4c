/*
 * Gson-mapped return-policy data: the item from the Item key, the Warranty list from Warranties,
 * and the int from OwnerType. No list is created here, so getWarranties returns null when the JSON
 * has no Warranties key.
 */
package com.cyrovel.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.home.ItemBase;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnPolicyPage implements Serializable
{
	private static final long	serialVersionUID	= -7272649726161779829L;
	
	/**
	 * my item
	 */
	@SerializedName("Item")
	private ItemBase			mItem;
	/**
	 * my warranties
	 */
	@SerializedName("Warranties")
	private ArrayList<Warranty>	mWarranties;
	
	/**
	 * Kept as a raw int that nothing here interprets.
	 */
	@SerializedName("OwnerType")
	private int					mOwnerType;
	
	/**
	 * return Item
	 * @return ItemBase
	 */
	public ItemBase getItem()
	{
		return mItem;
	}
	
	/**
	 * Gson fills mItem as the declared type ItemBase, so it does not read Item-only fields such as
	 * the warranty data into it.
	 */
	public void setItem(ItemBase value)
	{
		mItem = value;
	}
	
	/**
	 * return Warranties
	 * @return ArrayList<Warranty>
	 */
	public ArrayList<Warranty> getWarranties() 
	{
		return mWarranties;
	}
	
	public void setWarranties(ArrayList<Warranty> value) 
	{
		mWarranties = value;
	}
	
	/**
	 * return OwnerType
	 * @return int
	 */
	public int getOwnerType()
	{
		return mOwnerType;
	}
	
	public void setOwnerType(int value)
	{
		mOwnerType = value;
	}
}
