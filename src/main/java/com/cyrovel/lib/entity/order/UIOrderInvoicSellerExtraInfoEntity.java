/*
 * Holds display flags and the review details for the seller of an order item. Gson reads these
 * from a nested JSON object, and the class only exposes them through getters.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIOrderInvoicSellerExtraInfoEntity implements Serializable {

	private static final long serialVersionUID = -9178240176985491869L;

	@SerializedName("IsShowRateSeller")
	private boolean isShowRateSeller;

	/**
	 * An absent key leaves this flag false.
	 */
	@SerializedName("IsShowRateEggs")
	private boolean isShowRateEggs;

	@SerializedName("IsShowEmailSeller")
	private boolean isShowEmailSeller;

	@SerializedName("ReviewDate")
	private String reviewDate;

	/**
	 * The field name starts with a capital, but the annotation fixes the key, and getRating
	 * returns the field. An absent rating reads as 0.
	 */
	@SerializedName("Rating")
	private int Rating;

	public boolean isShowRateSeller() {
		return isShowRateSeller;
	}

	public boolean isShowRateEggs() {
		return isShowRateEggs;
	}

	public int getRating() {
		return Rating;
	}

	public String getReviewDate() {
		return reviewDate;
	}

	public boolean isShowEmailSeller() {
		return isShowEmailSeller;
	}

}
