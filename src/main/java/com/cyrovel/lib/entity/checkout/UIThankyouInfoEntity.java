/*
 * Holds the thank-you data decoded by Gson after an order: submission date, a listing string,
 * customer info and the placed orders, readable only through getters.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIOrderInfoEntity;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;

import java.io.Serializable;
import java.util.List;

public class UIThankyouInfoEntity implements Serializable{ 

	private static final long serialVersionUID = -688035075977557332L;

	/**
	 * Kept as the raw string from SubmittedDate; nothing here parses it as a date.
	 */
	@SerializedName("SubmittedDate")
	private String submittedDate;
	 
	@SerializedName("SeeListing")
	private String seeListing;

	@SerializedName("CustomerInfo")
	private UICustomerInfoEntity customerInfo;

	@SerializedName("OrderInfoList")
	private List<UIOrderInfoEntity> orderInfoList;

	public String getSubmittedDate() {
		return submittedDate;
	}

	public String getSeeListing() {
		return seeListing;
	}

	public UICustomerInfoEntity getCustomerInfo() {
		return customerInfo;
	}

	public List<UIOrderInfoEntity> getOrderInfoList() {
		return orderInfoList;
	}
}
