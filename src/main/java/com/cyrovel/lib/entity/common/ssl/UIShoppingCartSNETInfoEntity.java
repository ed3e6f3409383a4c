/*
 * Holds one SNET entry of a cart unit as read by Gson: an SNET number, an item number and a
 * quantity; UIShoppingCartUnitInfoEntity carries a list of these as SnetList.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIShoppingCartSNETInfoEntity implements Serializable {
    private static final long serialVersionUID = 4886852158902981002L;

    @SerializedName("SnetNumber")
    private String snetNumber;

    @SerializedName("ItemNumber")
    private String itemNumber;

    /**
     * An absent Quantity reads as 0, and nothing here rejects a negative count.
     */
    @SerializedName("Quantity")
    private int quantity;

    // Getter or Setter
    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getSnetNumber() {
        return snetNumber;
    }

    public void setSnetNumber(String snetNumber) {
        this.snetNumber = snetNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
