/*
 * Describes a discount row for display: a list of UIDiscountRowItemInfoEntity items, a
 * ComboMIRInfo string and three show flags, all bound by Gson. The class does not stop both row
 * layout flags from being true at once. Missing flags read as false, so if none of the flag keys
 * are sent, nothing is marked to show.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * DiscountRowInfo
 */
public class UIDiscountRowInfoEntity implements Serializable {
    private static final long serialVersionUID = 8628553757503181258L;

    @SerializedName("DiscountRowItemInfoList")
    private List<UIDiscountRowItemInfoEntity> discountRowItemInfoList;

    /**
     * Boolean fields named isX get the accessors isMIRShow and setMIRShow, and the setter drops
     * the is prefix. Gson reads the field directly, so accessor names never affect the key.
     */
    @SerializedName("IsMIRShow")
    private boolean isMIRShow;

    @SerializedName("ComboMIRInfo")
    private String comboMIRInfo;

    @SerializedName("IsDiscountRowNormalShow")
    private boolean isDiscountRowNormalShow;

    @SerializedName("IsDiscountRowTwoColsShow")
    private boolean isDiscountRowTwoColsShow;

    public List<UIDiscountRowItemInfoEntity> getDiscountRowItemInfoList() {
        return discountRowItemInfoList;
    }

    public void setDiscountRowItemInfoList(List<UIDiscountRowItemInfoEntity> discountRowItemInfoList) {
        this.discountRowItemInfoList = discountRowItemInfoList;
    }

    public boolean isMIRShow() {
        return isMIRShow;
    }

    public void setMIRShow(boolean isMIRShow) {
        this.isMIRShow = isMIRShow;
    }

    public String getComboMIRInfo() {
        return comboMIRInfo;
    }

    public void setComboMIRInfo(String comboMIRInfo) {
        this.comboMIRInfo = comboMIRInfo;
    }

    public boolean isDiscountRowNormalShow() {
        return isDiscountRowNormalShow;
    }

    public void setDiscountRowNormalShow(boolean isDiscountRowNormalShow) {
        this.isDiscountRowNormalShow = isDiscountRowNormalShow;
    }

    public boolean isDiscountRowTwoColsShow() {
        return isDiscountRowTwoColsShow;
    }

    public void setDiscountRowTwoColsShow(boolean isDiscountRowTwoColsShow) {
        this.isDiscountRowTwoColsShow = isDiscountRowTwoColsShow;
    }
}
