/*
 * Carries the keys that identify one order whose detail is to be fetched. Callers fill it through
 * setters, and Gson writes it under the annotated names.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIOrderHistoryDetailParameterEntity implements Serializable {

	private static final long serialVersionUID = -5349008907108410178L;
	/**
	 * Gson always writes ints, so an unset one goes out as 0, while a null String is omitted by
	 * default.
	 */
	@SerializedName("InvoiceNumber")
	private int invoiceNumber;
	@SerializedName("SONumber")
	private int soNumber;
	/**
	 * The key PreSONumber pairs with getPreSONumber, and the spelling matches the annotation
	 * exactly.
	 */
	@SerializedName("PreSONumber")
	private int preSONumber;
	/**
	 * The date is a plain String, so its format is whatever the caller supplies, and nothing here
	 * parses it.
	 */
	@SerializedName("OrderDate")
	private String orderDate;
	@SerializedName("CustomerNumber")
	private int customerNumber;
	/**
	 * The login name is sent as given, with no trimming or checks.
	 */
	@SerializedName("LoginName")
	private String loginName;

	public int getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(int invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public int getSoNumber() {
		return soNumber;
	}

	public void setSoNumber(int soNumber) {
		this.soNumber = soNumber;
	}

	public int getPreSONumber() {
		return preSONumber;
	}

	public void setPreSONumber(int preSONumber) {
		this.preSONumber = preSONumber;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public int getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(int customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
