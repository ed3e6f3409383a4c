/*
 * Holds the detail of one RMA history record as read from JSON by Gson. It adds a number, a date,
 * totals, instructions and three nested lists to the fields inherited from UIOrderInfoEntity. Only
 * getters are declared, so values reach the fields through Gson's reflection rather than through
 * setters.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIOrderInfoEntity;

import java.util.List;

/**
 * Gson also fills fields declared in UIOrderInfoEntity, and a field here reusing one of that
 * class's JSON names would make Gson throw when it builds the adapter.
 */
public class UINewRMAHistoryDetailEntity extends UIOrderInfoEntity {
	private static final long serialVersionUID = 3315937515899819639L;
	@SerializedName("RMANumber")
	private int rmaNumber;
	@SerializedName("RMADate")
	private String rmaDate;
	/**
	 * Totals arrive as preformatted strings rather than numbers, and each list stays null when its
	 * key is absent.
	 */
	@SerializedName("RMATotals")
	private List<String> rmaTotals;
	@SerializedName("ReturnInstructions")
	private String returnInstructions;
	@SerializedName("MemoList")
	private List<UIRMAHistoryDetailMemoEntity> memoList;
	@SerializedName("ShippingLabelInfoList")
	private List<UIRMAHistoryDetailShippingLabelEntity> shippingLabelInfoList;
	@SerializedName("ItemDetailList")
	private List<UIRMAHistoryDetailItemEntity> itemDetailList;
	
	public int getRmaNumber() {
		return rmaNumber;
	}
	public String getRmaDate() {
		return rmaDate;
	}
	public List<String> getRmaTotals() {
		return rmaTotals;
	}
	public String getReturnInstructions() {
		return returnInstructions;
	}
	public List<UIRMAHistoryDetailMemoEntity> getMemoList() {
		return memoList;
	}
	public List<UIRMAHistoryDetailShippingLabelEntity> getShippingLabelInfoList() {
		return shippingLabelInfoList;
	}
	public List<UIRMAHistoryDetailItemEntity> getItemDetailList() {
		return itemDetailList;
	}
}
