/*
 * Describes one shipment label in a return detail: its title, tracking status text, date, tracking
 * number, whether it can be tracked, and the items it covers. Gson fills every field, and only
 * getters are exposed.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 退货历史详情上面运单
 * @Title: UIRMAHistoryDetailShippingLabelEntity.java
 * @Package com.cyrovel.lib.entity.order
 */
public class UIRMAHistoryDetailShippingLabelEntity implements Serializable {
    
    private static final long serialVersionUID = -3721690845122511411L;
    @SerializedName("Title")
    private String title;
    
    @SerializedName("TrackingStatusDescription")
    private String trackingStatusDescription;
    
    /**
     * Kept as the raw date string from the response; nothing here parses it.
     */
    @SerializedName("InDate")
    private String inDate;
    
    @SerializedName("TrackingNumber")
    private String trackingNumber;
    
    /**
     * Defaults to false when the key is missing, so a response without it shows the label as not
     * trackable.
     */
    @SerializedName("CanTracking")
    private boolean canTracking;
    
    /**
     * Gson builds elements from the declared base type, so subclass-only keys in these objects,
     * such as Title or SellerInfo, are not read into this list.
     */
    @SerializedName("ItemList")
    private List<UIRMAHistoryDetailItemBaseEntity> itemList;

    public boolean isCanTracking() {
        return canTracking;
    }
    public String getTrackingNumber() {
        return trackingNumber;
    }
    public String getTitle() {
        return title;
    }

    public String getTrackingStatusDescription() {
        return trackingStatusDescription;
    }
    public String getInDate() {
        return inDate;
    }
    public List<UIRMAHistoryDetailItemBaseEntity> getItemList() {
        return itemList;
    }
    
}
