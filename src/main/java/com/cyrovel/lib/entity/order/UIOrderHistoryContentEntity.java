/*
 * Holds one page of order history results as read by Gson. It carries paging info, the time-range
 * choices offered for searching, the order summaries, and messages for empty results and listings.
 * All values are reached through getters only.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIPageInfoEntity;

import java.io.Serializable;
import java.util.List;

public class UIOrderHistoryContentEntity implements Serializable {
	
	private static final long serialVersionUID = 731706220362524031L;
	@SerializedName("PageInfo")
	private UIPageInfoEntity pageInfo;

	/**
	 * Gson builds each element as UISelectOrderOptionEntity from the field's generic type.
	 */
	@SerializedName("SearchTimeRegion")
	private List<UISelectOrderOptionEntity> searchTimeRegion;

	/**
	 * The JSON key OrderSummaryList differs from the field name, and Gson uses only the
	 * annotation, so the key must stay as written.
	 */
	@SerializedName("OrderSummaryList")
	private List<UIOrderHistorySummaryInfoEntity> orderSummaryInfoList;
	/**
	 * This is null when the key is absent, like every object field here.
	 */
	@SerializedName("NoResultMessage")
	private String noResultMessage;
	@SerializedName("SeeListing")
	private String seeListing;

	public String getSeeListing() {
		return seeListing;
	}

	public List<UISelectOrderOptionEntity> getSearchTimeRegion() {
		return searchTimeRegion;
	}

	public UIPageInfoEntity getPageInfo() {
		return pageInfo;
	}

	public List<UIOrderHistorySummaryInfoEntity> getOrderSummaryInfoList() {
		return orderSummaryInfoList;
	}

	public String getNoResultMessage() {
		return noResultMessage;
	}

}
