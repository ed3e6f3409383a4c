/*
 * Holds the data for emailing an item to another address, parsed from or written to JSON by Gson.
 * It carries the item number, the customer number and email address, the receiving address, a
 * comment, the nested item info and a display flag. Each field has a plain getter and setter. The
 * display flag's getter uses a get prefix rather than is.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields map one to one to JSON keys, which must match the SerializedName values exactly.
 */
public class EmailToFriend implements Serializable {

	private static final long serialVersionUID = -7329887281112648063L;

	@SerializedName("ItemNumber")
	private String mItemNumber;

	@SerializedName("CustomerNumber")
	private int mCustomerNumber;

	@SerializedName("CustomerEmailAddress")
	private String mCustomerEmailAddress;

	@SerializedName("ReceiveEmailAddress")
	private String mReceiveEmailAddress;

	@SerializedName("CustomerComment")
	private String mCustomerComment;
	
	/**
	 * The Java name mItemInfo differs from the key "EmailItemInfo"; only the key matters to Gson.
	 */
	@SerializedName("EmailItemInfo")
	private UIEmailItemInfo mItemInfo;
	
	@SerializedName("AllowEmailDisplay")
	private boolean mAllowEmailDisplay;

	public String getItemNumber() {
		return mItemNumber;
	}

	public void setItemNumber(String value) {
		mItemNumber = value;
	}                

	public int getCustomerNumber() {
		return mCustomerNumber;
	}

	public void setCustomerNumber(int value) {
		mCustomerNumber = value;
	}

	public String getCustomerEmailAddress() {
		return mCustomerEmailAddress;
	}

	public void setCustomerEmailAddress(String value) {
		mCustomerEmailAddress = value;
	}

	public String getReceiveEmailAddress() {
		return mReceiveEmailAddress;
	}

	public void setReceiveEmailAddress(String value) {
		mReceiveEmailAddress = value;
	}

	public String getCustomerComment() {
		return mCustomerComment;
	}

	public void setCustomerComment(String value) {
		mCustomerComment = value;
	}
	
	public UIEmailItemInfo getItemInfo() {
		return mItemInfo;
	}

	public void setItemInfo(UIEmailItemInfo value) {
		mItemInfo = value;
	}
	
	public boolean getAllowEmailDisplay() {
		return mAllowEmailDisplay;
	}

	public void setAllowEmailDisplay(boolean value) {
		mAllowEmailDisplay = value;
	}

	/**
	 * Sets the display flag to false explicitly, which matches the boolean default; Gson calls
	 * this constructor first, so an absent "AllowEmailDisplay" key leaves it false.
	 */
	public EmailToFriend() {
		super();
		setAllowEmailDisplay(false);
	}

}
