/*
 * Root of the time-machine data: a combined photo string plus the list of page entries, which Gson
 * reads from the CombinPhoto and Pages keys. The list keeps the order of the JSON array and is
 * null if Pages is missing.
 */
package com.cyrovel.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UITimeMachineInfoEntity implements Serializable {
	private static final long serialVersionUID = 8389493007761110958L;
	@SerializedName("CombinPhoto")
	private String combinPhoto;
	@SerializedName("Pages")
	private List<UITimeMachineElementEntity> pages;
	public String getCombinPhoto() {
		return combinPhoto;
	}
	public void setCombinPhoto(String combinPhoto) {
		this.combinPhoto = combinPhoto;
	}
	public List<UITimeMachineElementEntity> getPages() {
		return pages;
	}
	public void setPages(List<UITimeMachineElementEntity> pages) {
		this.pages = pages;
	}
}
