/*
 * Holds one row of the return-history list: it adds button-visibility flags and a return type to
 * the fields it inherits from UIOrderSummaryInfoEntity. Gson fills it from each element of the
 * content entity's OrderSummaryList.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

/**
 * 退货历史列表entity
 * @Title: UIRMAHistorySummaryEntity.java
 * @Package com.cyrovel.lib.entity.order
 */
public class UIRMAHistorySummaryEntity extends UIOrderSummaryInfoEntity{
    
    private static final long serialVersionUID = 977903973792876568L;

    /**
     * Each button flag is false when its key is absent, so a missing key hides that button rather
     * than showing it.
     */
    @SerializedName("IsShowCanCreateButton")
    private boolean isShowCanCreateButton;
    
    @SerializedName("IsShowTrackShipmentButton")
    private boolean isShowTrackShipmentButton;

    @SerializedName("IsShowRePrintButton")
    private boolean isShowRePrintButton;
    
    /**
     * Kept as a string from RMAType; no set of allowed values is enforced here.
     */
    @SerializedName("RMAType")
    private String rmaType;

    public boolean isShowCanCreateButton() {
        return isShowCanCreateButton;
    }
    public boolean isShowTrackShipmentButton() {
        return isShowTrackShipmentButton;
    }
    public boolean isShowRePrintButton() {
        return isShowRePrintButton;
    }
    public String getRmaType() {
        return rmaType;
    }
    
}
