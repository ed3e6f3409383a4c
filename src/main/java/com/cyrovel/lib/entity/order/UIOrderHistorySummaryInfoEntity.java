/*
 * Extends the basic order summary with fields used in history lists. These are a pre-SO number,
 * tracking entries, refund and replace order numbers, combo flags, and a show-flag and label pair
 * for each of three buttons. Gson fills both this class's fields and those of
 * UIOrderSummaryInfoEntity from one JSON object.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A field here reusing one of the superclass's JSON names, such as SONumber, would make Gson throw
 * when building the adapter.
 */
public class UIOrderHistorySummaryInfoEntity extends UIOrderSummaryInfoEntity {
	/**
	 * This value is separate from the superclass's own, and each one governs its class's part of
	 * the serialized form.
	 */
	private static final long serialVersionUID = -2034810137581487900L;

	@SerializedName("PreSONumber")
	private int preSONumber;

	@SerializedName("TrackingList")
	private List<String> trackingList;

	/**
	 * RefundOrder and ReplaceOrder are ints and read 0 when their keys are absent.
	 */
	@SerializedName("RefundOrder")
	private int refundOrder;

	@SerializedName("ReplaceOrder")
	private int replaceOrder;

	@SerializedName("IsCorrelativeComboSO")
	private boolean isCorrelativeComboSO;

	@SerializedName("CorrelativeComboMessage")
	private String correlativeComboMessage;

	/**
	 * Each button flag and its text are separate keys, so a shown button can still have null text
	 * if the server omits it.
	 */
	@SerializedName("IsShowCancelButton")
	private boolean isShowCancelButton;

	@SerializedName("CancelButtonText")
	private String cancelButtonText;

	@SerializedName("IsShowRefundButton")
	private boolean isShowRefundButton;

	@SerializedName("RefundButtonText")
	private String refundButtonText;

	@SerializedName("IsShowReplaceButton")
	private boolean isShowReplaceButton;

	@SerializedName("ReplaceButtonText")
	private String replaceButtonText;

	public int getPreSONumber() {
		return preSONumber;
	}

	public List<String> getTrackingList() {
		return trackingList;
	}

	public int getRefundOrder() {
		return refundOrder;
	}

	public int getReplaceOrder() {
		return replaceOrder;
	}

	public boolean isCorrelativeComboSO() {
		return isCorrelativeComboSO;
	}

	public String getCorrelativeComboMessage() {
		return correlativeComboMessage;
	}

	public boolean isShowCancelButton() {
		return isShowCancelButton;
	}

	public String getCancelButtonText() {
		return cancelButtonText;
	}

	public boolean isShowRefundButton() {
		return isShowRefundButton;
	}

	public String getRefundButtonText() {
		return refundButtonText;
	}

	public boolean isShowReplaceButton() {
		return isShowReplaceButton;
	}

	public String getReplaceButtonText() {
		return replaceButtonText;
	}

}
