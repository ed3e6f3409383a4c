/*
 * Holds one warranty option parsed by Gson: item number, year count, two prices kept as strings,
 * and a selection flag. Each field has a plain getter and setter.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Title: UIWarrantyItemInfoEntity.java 
 * @Package com.cyrovel.lib.entity.common.ssl
 * @Description: 扩展保修期
 */
public class UIWarrantyItemInfoEntity implements Serializable{
    private static final long serialVersionUID = -4153834280945645745L;

    @SerializedName("ItemNumber")
    private String itemNumber ;
    @SerializedName("Year")
    private int year ;
    /**
     * Prices stay strings exactly as sent, so any arithmetic on them needs parsing first.
     */
    @SerializedName("OriginalPrice")
    private String originalPrice ;
    @SerializedName("UnitPrice")
    private String unitPrice ;
    /**
     * Unlike the other keys this one starts lowercase, and since keys match case-sensitively,
     * "IsSelect" in the JSON would leave the flag false.
     */
    @SerializedName("isSelect")
    private boolean isSelect ;

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    
}
