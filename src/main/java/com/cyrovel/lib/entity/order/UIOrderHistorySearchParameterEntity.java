/*
 * Carries the parameters of an order history search: option, keyword, customer, page and
 * transaction number, and login name. Callers set each value, and Gson serializes the bean under
 * the annotated keys.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIOrderHistorySearchParameterEntity implements Serializable {

	/**
	 * Changing this value makes Java serialization reject instances written with the old one.
	 */
	private static final long serialVersionUID = -6445356050626553141L;
	/**
	 * Option and Keyword are free strings that are not validated here, and a null one is left out
	 * of the JSON by default.
	 */
	@SerializedName("Option")
	private String option;
	@SerializedName("Keyword")
	private String keyword;
	@SerializedName("CustomerNumber")
	private int customerNumber;
	/**
	 * An unset page index is sent as 0, and the receiver decides which value means the first page.
	 */
	@SerializedName("PageIndex")
	private int pageIndex;
	@SerializedName("TransNo")
	private int transNo;
	@SerializedName("LoginName")
	private String loginName;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public int getTransNo() {
		return transNo;
	}

	public void setTransNo(int transNo) {
		this.transNo = transNo;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(int customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

}
