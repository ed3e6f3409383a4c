package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One title/value row of a tracked shipment, for example "Ship Date" and its date.
 */
public class UITrackingOrderItemInfoEntity implements Serializable {
	private static final long serialVersionUID = -6185621585160768730L;
	@SerializedName("DisplayTitle")
	private String displayTitle;
	@SerializedName("DisplayValue")
	private String displayValue;
	public String getDisplayTitle() {
		return displayTitle;
	}
	public String getDisplayValue() {
		return displayValue;
	}
}
