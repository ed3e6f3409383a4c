/*
 * Describes one conversion event entry for the metrics payload: an action type, an event ID, a
 * category ID, an integer point count and a list of attribute strings, all bound to JSON keys by
 * Gson. UICoreMetricsInfoEntity uses this one type for its promo code, payment method and shipping
 * method lists, so a change here affects all three.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIConversionEventTagInfoEntity implements Serializable {

    private static final long serialVersionUID = -2918717619782582330L;

    @SerializedName("ConversionEventActionType")
    private String conversionEventActionType;

    @SerializedName("ConversionEventID")
    private String conversionEventID;

    /**
     * This is the only numeric field. A missing key gives 0, and a JSON value that is not an
     * integer makes Gson fail the whole parse.
     */
    @SerializedName("ConversionPoints")
    private int conversionPoints;

    @SerializedName("CategoryID")
    private String categoryID;

    @SerializedName("AttributesString")
    private List<String> attributesString;

    public String getConversionEventID() {
        return conversionEventID;
    }

    public void setConversionEventID(String conversionEventID) {
        this.conversionEventID = conversionEventID;
    }

    public int getConversionPoints() {
        return conversionPoints;
    }

    public void setConversionPoints(int conversionPoints) {
        this.conversionPoints = conversionPoints;
    }

    public List<String> getAttributesString() {
        return attributesString;
    }

    public void setAttributesString(List<String> attributesString) {
        this.attributesString = attributesString;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getConversionEventActionType() {
        return conversionEventActionType;
    }

    public void setConversionEventActionType(String conversionEventActionType) {
        this.conversionEventActionType = conversionEventActionType;
    }
}
