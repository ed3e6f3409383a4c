/*
 * Holds the summary of one order as read by Gson, with its line items, identifiers, date, amount
 * and status. UIOrderHistorySummaryInfoEntity extends it, so its JSON keys are shared with that
 * class.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIOrderSummaryInfoEntity implements Serializable {
	private static final long serialVersionUID = -7767637962798339963L;
	/**
	 * The line items arrive as UIOrderItemInfoEntity objects built by Gson, not as text.
	 */
	@SerializedName("OrderDescriptions")
	private List<UIOrderItemInfoEntity> orderDescriptions;
	/**
	 * SONumber is an int, while InvoiceNumber and PONumber are strings, so those two keep whatever
	 * characters the server sends, including leading zeros.
	 */
	@SerializedName("SONumber")
	private int soNumber;
	@SerializedName("InvoiceNumber")
	private String invoiceNumber;
	@SerializedName("PONumber")
	private String poNumber;
	/**
	 * The date and amount are plain strings that are returned as received.
	 */
	@SerializedName("SODate")
	private String soDate;
	@SerializedName("SOAmount")
	private String soAmount;
	/**
	 * The status code and its description are separate keys and can differ independently.
	 */
	@SerializedName("SOStatus")
	private String soStatus;
	@SerializedName("SOStatusDescription")
	private String soStatusDescription;
	
	public String getSoAmount() {
		return soAmount;
	}
	public String getSoDate() {
		return soDate;
	}
	public int getSoNumber() {
		return soNumber;
	}
	public String getPoNumber() {
		return poNumber;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public List<UIOrderItemInfoEntity> getOrderDescriptions() {
		return orderDescriptions;
	}
	public String getSoStatus() {
		return soStatus;
	}
	public String getSoStatusDescription() {
		return soStatusDescription;
	}

}
