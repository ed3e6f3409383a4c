/*
 * Represents one group line of the shopping cart as Gson reads it: a list of items, combo flag and
 * ids, quantity, prices kept as text, and flags for editing and for single pre-selected combos.
 * Each field has a getter and setter, some named differently from the field, such as getCaseID for
 * caseId.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIShoppingCartListInfoEntity implements Serializable {
    private static final long serialVersionUID = -6957920926284651598L;

    /**
     * Gson builds this list from the ShoppingItemList array; an absent key leaves it null rather
     * than empty, so check before iterating.
     */
    @SerializedName("ShoppingItemList")
    private List<UIShoppingItemInfoEntity> shoppingItemList;

    /**
     * Boolean flags read as false when their keys are absent, so a cart line without IsCombo reads
     * as not a combo.
     */
    @SerializedName("IsCombo")
    private boolean isCombo;

    /**
     * ComboID and ComboType read as 0 when absent, whatever IsCombo says; nothing here ties them
     * to the flag.
     */
    @SerializedName("ComboID")
    private int comboId;

    @SerializedName("ComboType")
    private int comboType;

    @SerializedName("PrimaryItemNumber")
    private String primaryItemNumber;

    /**
     * CaseID and IndexID end in a capital ID while the fields use Id; Gson follows the annotation,
     * so renaming a field or accessor leaves the key unchanged.
     */
    @SerializedName("CaseID")
    private int caseId;

    @SerializedName("ItemQty")
    private int itemQty;

    /**
     * TotalPrice, ExtendPrice and ExtendUnitPrice stay as text; nothing here computes one from
     * another or from ItemQty, so each must be parsed before any arithmetic.
     */
    @SerializedName("TotalPrice")
    private String totalPrice;

    @SerializedName("ExtendPrice")
    private String extendPrice;

    @SerializedName("ExtendUnitPrice")
    private String extendUnitPrice;

    @SerializedName("IndexID")
    private int indexId;

    @SerializedName("IsEnableEdited")
    private boolean isEnableEdited;// 是否可编辑

    /**
     * IsSinglePreSelectCombo and SinglePreSelectItem are separate keys; setting the flag neither
     * sets nor clears the item number.
     */
    @SerializedName("IsSinglePreSelectCombo")
    private boolean isSinglePreSelectCombo;

    @SerializedName("SinglePreSelectItem")
    private String singlePreSelectItem;

    /**
     * UIShoppingCartUnitInfoEntity has a field under the same key; each class keeps its own copy.
     */
    @SerializedName("ItemMapPriceMarkType")
    private int itemMapPriceMarkType;

    // Getters or Setters
    public List<UIShoppingItemInfoEntity> getShoppingItemList() {
        return shoppingItemList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this entity.
     */
    public void setShoppingItemList(List<UIShoppingItemInfoEntity> shoppingItemList) {
        this.shoppingItemList = shoppingItemList;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public void setCombo(boolean combo) {
        isCombo = combo;
    }

    public int getComboId() {
        return comboId;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public int getComboType() {
        return comboType;
    }

    public void setComboType(int comboType) {
        this.comboType = comboType;
    }

    public String getPrimaryItemNumber() {
        return primaryItemNumber;
    }

    public void setPrimaryItemNumber(String primaryItemNumber) {
        this.primaryItemNumber = primaryItemNumber;
    }

    public int getCaseID() {
        return caseId;
    }

    public void setCaseID(int caseID) {
        this.caseId = caseID;
    }

    public int getIndexID() {
        return indexId;
    }

    public void setIndexID(int indexID) {
        this.indexId = indexID;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getExtendPrice() {
        return extendPrice;
    }

    public void setExtendPrice(String extendPrice) {
        this.extendPrice = extendPrice;
    }

    public String getExtendUnitPrice() {
        return extendUnitPrice;
    }

    public void setExtendUnitPrice(String extendUnitPrice) {
        this.extendUnitPrice = extendUnitPrice;
    }

    public boolean isEnableEdited() {
        return isEnableEdited;
    }

    public void setEnableEdited(boolean enableEdited) {
        isEnableEdited = enableEdited;
    }

    public boolean isSinglePreSelectCombo() {
        return isSinglePreSelectCombo;
    }

    public void setSinglePreSelectCombo(boolean singlePreSelectCombo) {
        isSinglePreSelectCombo = singlePreSelectCombo;
    }

    public String getSinglePreSelectItem() {
        return singlePreSelectItem;
    }

    public void setSinglePreSelectItem(String singlePreSelectItem) {
        this.singlePreSelectItem = singlePreSelectItem;
    }

    public int getItemMapPriceMarkType() {
        return itemMapPriceMarkType;
    }

    public void setItemMapPriceMarkType(int itemMapPriceMarkType) {
        this.itemMapPriceMarkType = itemMapPriceMarkType;
    }
}
