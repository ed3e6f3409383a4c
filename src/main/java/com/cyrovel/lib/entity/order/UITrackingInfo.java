package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One shipment of an order (UIOrderHistoryDetailInfoEntity.Trackings): the carrier's tracking
 * number and the carrier type.
 */
public class UITrackingInfo implements Serializable {
	private static final long serialVersionUID = 7845808166818917854L;
	@SerializedName("TrackingNumber")
	private String trackingNumber;
	@SerializedName("Type")
	private String type;
	public String getTrackingNumber() {
		return trackingNumber;
	}
	public String getType() {
		return type;
	}
}
