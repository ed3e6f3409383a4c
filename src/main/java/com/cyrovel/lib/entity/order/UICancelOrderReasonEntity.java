package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reason the customer may pick to cancel an order; its code and description go into
 * UICancelOrderParameterEntity.
 */
public class UICancelOrderReasonEntity implements Serializable {
	private static final long serialVersionUID = -1380791974224689912L;
	@SerializedName("Code")
	private String code;
	@SerializedName("Description")
	private String description;
	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
}
