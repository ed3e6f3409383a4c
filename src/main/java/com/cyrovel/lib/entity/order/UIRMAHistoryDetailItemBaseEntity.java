/*
 * Holds the fields shared by every item row in a return-history detail: quantity, item number and
 * final price. The subclass adds display fields, and the shipping-label entity parses its item
 * list as this base type.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退货历史详情下面Item
 * @Title: UIRMAHistoryDetailItemBaseEntity.java
 * @Description: RMA History详情下面ItemList的基本信息
 * @Package com.cyrovel.lib.entity.order
 */
public class UIRMAHistoryDetailItemBaseEntity implements Serializable {
    private static final long serialVersionUID = 5993184861313951213L;
    /**
     * An int, so a response without this key gives 0 rather than null.
     */
    @SerializedName("Quantity")
    private int quantity;
    
    @SerializedName("ItemNumber")
    private String itemNumber;
    
    /**
     * Kept as text, as the server formats it; no arithmetic is done on it here.
     */
    @SerializedName("FinalPrice")
    private String finalPrice;

    public int getQuantity() {
        return quantity;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getFinalPrice() {
        return finalPrice;
    }
}
