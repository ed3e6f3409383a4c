/*
 * Holds the help title, help text and warning text attached to an order item. Gson fills it from a
 * nested JSON object, and the class exposes it through getters only.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIProhibitedInfoEntity implements Serializable {
	private static final long serialVersionUID = -3223463800145944191L;
	
	@SerializedName("HelpTitle")
	private String helpTitle;
	
	@SerializedName("HelpContent")
	private String helpContent;

	/**
	 * A missing key leaves its getter returning null, so each text needs a null check before use.
	 */
	@SerializedName("WarningContent")
	private String warningContent;
	
	public String getWarningContent() {
		return warningContent;
	}

	public String getHelpTitle() {
		return helpTitle;
	}

	public String getHelpContent() {
		return helpContent;
	}
}
