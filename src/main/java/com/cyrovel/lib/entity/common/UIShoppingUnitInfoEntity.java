/*
 * Describes one unit of a shopping request: an item number, a quantity, a related item number, an
 * item group type and a sale type, each mapped from JSON by Gson. The int constants name the codes
 * for the two type fields. The setters accept any int, however, so an unknown code is stored as
 * given.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIShoppingUnitInfoEntity implements Serializable {
	
	
	private static final long	serialVersionUID						= 2031633010743538576L;
	// 一般商品
	public static final int		ITEM_GROUP_TYPE_SINGLE				=1;
	public static final int		ITEM_GROUP_TYPE_AMD					=2;
	// 打包商品
	public static final int		ITEM_GROUP_TYPE_COMBO				=3;
	//SNET品
	public static final int		ITEM_GROUP_TYPE_SNET				=4;
	//手机品
	public static final int		ITEM_GROUP_TYPE_CELL_PHONE			=5;
	public static final int ITEM_GROUP_TYPE_WARRANTY_ONLY		=6;
	public static final int ITEM_GROUP_TYPE_DRIVE_SAVER			=7;
	public static final int		SALE_TYPE_SALES_ORDER				=1;
	// 预售
	public static final int		SALE_TYPE_PRE_SALES_ORDER			=2;
	/**
	 * Expected to hold one of the ITEM_GROUP_TYPE_ constants. A missing key leaves 0, which
	 * matches none of them, and the same holds for saleType.
	 */
	@SerializedName("ItemGroupType")
	private int				itemGroupType;
	@SerializedName("ItemNumber")
	private String				itemNumber;
	/**
	 * No bounds are checked, so zero or negative quantities are stored unchanged.
	 */
	@SerializedName("Quantity")
	private int					quantity;
	@SerializedName("RelatedItemNumber")
	private String				relatedItemNumber;
	// 商品类型如果是预售商品则SaleType=2
	@SerializedName("SaleType")
	private int					saleType;
	
	
	public int getItemGroupType() {
		return this.itemGroupType;
	}
	
	public void setItemGroupType(final int itemGroupType) {
		this.itemGroupType = itemGroupType;
	}
	
	public String getItemNumber() {
		return this.itemNumber;
	}
	
	public void setItemNumber(final String itemNumber) {
		this.itemNumber = itemNumber;
	}
	
	public int getQuantity() {
		return this.quantity;
	}
	
	public void setQuantity(final int quantity) {
		this.quantity = quantity;
	}
	
	public String getRelatedItemNumber() {
		return this.relatedItemNumber;
	}
	
	public void setRelatedItemNumber(final String relatedItemNumber) {
		this.relatedItemNumber = relatedItemNumber;
	}
	
	public int getSaleType() {
		return this.saleType;
	}
	
	public void setSaleType(final int saleType) {
		this.saleType = saleType;
	}
	
	
}
