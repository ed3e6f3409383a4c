/*
 * Holds one scan event of a shipment that Gson reads from JSON: its date, activity, location and
 * details, each kept as display text.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One scan event of a tracked shipment, shown as text.
 */
public class UITrackingActivityInfoEntity implements Serializable {
	private static final long serialVersionUID = -7439821395118896834L;
	/**
	 * The date stays a String, so no date adapter parses it and it is shown as received.
	 */
	@SerializedName("Date")
	private String date;
	@SerializedName("Activity")
	private String activity;
	@SerializedName("Location")
	private String location;
	@SerializedName("Details")
	private String details;
	public String getDate() {
		return date;
	}
	public String getActivity() {
		return activity;
	}
	public String getLocation() {
		return location;
	}
	public String getDetails() {
		return details;
	}
}
