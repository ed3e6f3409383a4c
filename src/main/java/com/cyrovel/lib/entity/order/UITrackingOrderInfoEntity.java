/*
 * Holds the result of a shipment tracking lookup: whether to redirect to an outside website, the
 * URL for the results, the tracking number, a list of tracking activities and a list of tracked
 * items. Gson fills it from JSON, and every field also has a setter, so a caller can build or
 * change an instance. The getters and setters pass list references through directly, so changes a
 * caller makes to a returned list show up in this object.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UITrackingOrderInfoEntity implements Serializable
{

    private static final long serialVersionUID = -6586595923661633579L;

    /**
     * This flag and trackingResultURL are stored separately; the class does not tie one to the
     * other, so callers read both.
     */
    @SerializedName("IsRedirectToThirdPartyWebsite")
    private boolean isRedirectToThirdPartyWebsite;

    @SerializedName("TrackingResultURL")
    private String trackingResultURL;

    @SerializedName("TrackingNumber")
    private String trackingNumber;

    @SerializedName("TrackingActivityList")
    private List<UITrackingActivityInfoEntity> trackingActivityList;

    /**
     * Null when the key is absent, so a caller should check for null before iterating.
     */
    @SerializedName("TrackingOrderItemList")
    private List<UITrackingOrderItemInfoEntity> trackingOrderItemList;

    /**
     * return the trackingOrderItemList
     */
    public List<UITrackingOrderItemInfoEntity> getTrackingOrderItemList()
    {
        return trackingOrderItemList;
    }

    /**
     * set the trackingOrderItemList
     */
    public void setTrackingOrderItemList(List<UITrackingOrderItemInfoEntity> trackingOrderItemList)
    {
        this.trackingOrderItemList = trackingOrderItemList;
    }

    /**
     * return the isRedirectToThirdPartyWebsite
     */
    public boolean isRedirectToThirdPartyWebsite()
    {
        return isRedirectToThirdPartyWebsite;
    }

    /**
     * set the isRedirectToThirdPartyWebsite
     */
    public void setRedirectToThirdPartyWebsite(boolean isRedirectToThirdPartyWebsite)
    {
        this.isRedirectToThirdPartyWebsite = isRedirectToThirdPartyWebsite;
    }

    /**
     * return the trackingResultURL
     */
    public String getTrackingResultURL()
    {
        return trackingResultURL;
    }

    /**
     * set the trackingResultURL
     */
    public void setTrackingResultURL(String trackingResultURL)
    {
        this.trackingResultURL = trackingResultURL;
    }

    /**
     * return the trackingNumber
     */
    public String getTrackingNumber()
    {
        return trackingNumber;
    }

    /**
     * set the trackingNumber
     */
    public void setTrackingNumber(String trackingNumber)
    {
        this.trackingNumber = trackingNumber;
    }

    /**
     * return the trackingActivityList
     */
    public List<UITrackingActivityInfoEntity> getTrackingActivityList()
    {
        return trackingActivityList;
    }

    /**
     * set the trackingActivityList
     */
    public void setTrackingActivityList(List<UITrackingActivityInfoEntity> trackingActivityList)
    {
        this.trackingActivityList = trackingActivityList;
    }

}
