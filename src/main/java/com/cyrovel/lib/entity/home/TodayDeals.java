package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Today's deals (TodayDeals and EndingSoon services). Cached whole, so it stays Serializable.
 */
public class TodayDeals implements Serializable {

	private static final long serialVersionUID = 5069641290972911640L;

	/**
	 * Null when the key is absent from the JSON.
	 */
	@SerializedName("Deals")
	private List<Deal> mDeals;

	public List<Deal> getDeals() {
		return mDeals;
	}
}
