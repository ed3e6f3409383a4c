/*
 * Describes one checkout note, decoded by Gson from JSON keys for a summary, its link, a color
 * code, a title and content.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UINoteItemInfoEntity implements Serializable {

	private static final long serialVersionUID = -1111384439525342684L;

	@SerializedName("Summary")
	private String summary;
	
	@SerializedName("SummaryLink")
	private String summaryLink;
	
	/**
	 * The four codes summaryColor is meant to hold, running from -1 for none up to 2 for red.
	 */
	public final int COLOR_TYPE_NONE = -1;
	
	public final int COLOR_TYPE_BLACK = 0;
	
	public final int COLOR_TYPE_GREEN = 1;
	
	public final int COLOR_TYPE_RED = 2;
	
	/**
	 * Gson creates the object through the implicit no-arg constructor, so this initializer runs
	 * first and a missing SummaryColor key leaves -1, not 0, which would read as black.
	 */
	@SerializedName("SummaryColor")
	private int summaryColor = COLOR_TYPE_NONE;
	
	@SerializedName("Title")
	private String title;
	
	@SerializedName("Content")
	private String content;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getSummaryLink() {
		return summaryLink;
	}

	public void setSummaryLink(String summaryLink) {
		this.summaryLink = summaryLink;
	}

	public int getSummaryColor() {
		return summaryColor;
	}

	/**
	 * Stores any int without checking it against the four color codes.
	 */
	public void setSummaryColor(int summaryColor) {
		this.summaryColor = summaryColor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
